/*
 * Holds one AI decision as a rotation part and a movement part, each a direction and speed pair;
 * rules fill the parts in, and the action counts as complete only once both are set.
 */
package app.ai;

public class Action {

    public RotAction rotation = null;
    public MoveAction movement = null;

    public Action() {}

    /**
     * AiController.selectAction stops asking rules once this returns true, so a rule that sets
     * both parts ends the search.
     */
    public boolean isComplete() {
        return rotation != null && movement  != null;
    }

    public static class RotAction {
        public float direction, speed;
        public RotAction(float direction, float speed) {
            this.direction = direction;
            this.speed = speed;
        }
        
        @Override
        public String toString() {
            return "[RotAction] dir: " + direction + " speed: " + speed;
        }
    }

    public static class MoveAction {
        public float direction, speed;

        public MoveAction(float direction, float speed) {
            this.direction = direction;
            this.speed = speed;
        }
        
        @Override
        public String toString() {
            return "[MoveAction] dir: " + direction + " speed: " + speed;
        }
    }
    
    @Override
    public String toString() {
        return "[Action] rotAction: " + rotation + " moveAction: " + movement;
    }
}
