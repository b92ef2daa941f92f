/*
 * Singleton provider whose a() and provideInstance() both return BindingModule.provideBinding()
 * after it passes through n0.d_2.c.
 */
package game.provider;

public final class BindingProvider implements n0.b_2<Binding> {
  public static BindingProvider getInstance() {
    return SingletonHolder.INSTANCE;
  }
  
  public static Binding provideInstance() {
    return n0.d_2.c(BindingModule.provideBinding(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public Binding a() {
    return provideInstance();
  }
  
  /**
   * Holder class defers creating INSTANCE until the first getInstance call.
   */
  private static final class SingletonHolder {
    private static final BindingProvider INSTANCE = new BindingProvider();
  }
}
