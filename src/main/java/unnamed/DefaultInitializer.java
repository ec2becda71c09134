/*
 * Config subclass built from a ConfigBuilder; loading the class builds one default builder.
 */
package unnamed;

public final class DefaultInitializer extends Config {
   public DefaultInitializer(ConfigBuilder builder) {
      super(builder);
   }

   static {
      (new ConfigBuilder()).build();
   }
}
