package unnamed;

/** A configuration built by a ConfigBuilder. */
public class Config {
   public Config(ConfigBuilder builder) {
   }
}
