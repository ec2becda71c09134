/*
 * Builds a Config from this builder, making a new one on each call.
 */
package unnamed;

public final class ConfigBuilder {
   public Config build() {
      return new Config(this);
   }
}
