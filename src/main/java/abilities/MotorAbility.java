/*
 * Move-slot power that steers its owner each tick. onPassive turns owner.angle toward goalRot
 * through MathUtil.approach, by the turn rate times dt times rotSpeed, then moves the owner along
 * moveDir. Callers set the goal and direction through the setters, and speeds through setMoveSpeed
 * or the clamp methods.
 */
package abilities;

import engine.entity.Creature;
import engine.entity.Power;
import engine.entity.PowerSlot;
import engine.entity.PowerType;
import util.MathUtil;
import util.Trig;

public class MotorAbility extends Power {

    private float goalRot;
    private float rotSpeed;

    private float moveDir;
    private float moveSpeed;

    public MotorAbility() {
    }

    /**
     * Stores the speed as given, without going through the clamp.
     */
    public void setMoveSpeed(float speed) {
        this.moveSpeed = speed;
    }

    @Override
    public void onAdd() {
        float mul = getMoveSpeed();
        // A knockbackScale of 0 counts as 1, so the speed is never zeroed here. For example, speed
        // 0.5 with scale 2 passes 1 to the clamp.
        mul *= owner.knockbackScale == 0 ? 1 : owner.knockbackScale;
        clampMoveSpeed(mul);
    }

    @Override
    public boolean canActivate(Creature owner) {
        return owner.motors.getMove() == null;
    }

    @Override
    public void reset() {
        clampMoveSpeed(0);
        clampRotSpeed(0);
    }

    @Override
    public PowerType getType() {
        return PowerType.MOVE;
    }

    @Override
    public PowerSlot getSlot() {
        return PowerSlot.MOVE;
    }

    @Override
    public void onPassive(float dt) {
        owner.angle = MathUtil.approach(getGoalRot(), owner.angle,
                owner.getTurnRate() * dt * getRotSpeed());

        float direction = getMoveDir();
        // The step is moveSpeed times owner.getAttackCooldown() times dt. Values 0.5, 4 and 0.1
        // move 0.2 units, all along x when moveDir is 0.
        float moveSpeed = getMoveSpeed() * owner.getAttackCooldown() * dt;
        owner.x += Trig.cos(direction) * moveSpeed;
        owner.y += Trig.sin(direction) * moveSpeed;
    }

    public float getGoalRot() {
        return goalRot;
    }

    public float getMoveDir() {
        return moveDir;
    }

    public float getMoveSpeed() {
        return moveSpeed;
    }

    public float getRotSpeed() {
        return rotSpeed;
    }

    @Override
    public String toString() {
        // Reads owner, so an owner must be set first.
        return "[MotorBase]" +
                " goalRot: " + getGoalRot() +
                " rotSpeed: " + getRotSpeed() +
                " moveDir: " + getMoveDir() +
                " maxMoveSpeed: " + owner.getAttackCooldown() +
                " moveSpeed: " + getMoveSpeed();
    }

    public void setGoalRot(float goalRot) {
        this.goalRot = goalRot;
    }

    public void setMoveDir(float moveDir) {
        this.moveDir = moveDir;
    }

    public void clampMoveSpeed(float speed) {
        this.moveSpeed = MathUtil.clamp(speed, 1f, 0);
    }

    public void clampRotSpeed(float speed) {
        this.rotSpeed = MathUtil.clamp(speed, 1f, 0);
    }
}
