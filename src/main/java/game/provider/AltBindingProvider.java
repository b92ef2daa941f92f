/*
 * Singleton provider whose a() and provideInstance() both return BindingModule.provideAltBinding()
 * after it passes through n0.d_2.c.
 */
package game.provider;

public final class AltBindingProvider implements n0.b_2<Binding> {
  public static AltBindingProvider getInstance() {
    return SingletonHolder.INSTANCE;
  }
  
  public static Binding provideInstance() {
    return n0.d_2.c(BindingModule.provideAltBinding(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public Binding a() {
    return provideInstance();
  }
  
  /**
   * Holder class defers creating INSTANCE until the first getInstance call.
   */
  private static final class SingletonHolder {
    private static final AltBindingProvider INSTANCE = new AltBindingProvider();
  }
}
