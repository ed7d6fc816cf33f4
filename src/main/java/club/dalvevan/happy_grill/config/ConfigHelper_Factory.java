/*
 * Provides ConfigHelper objects to Dagger: get and newInstance each build a new ConfigHelper,
 * while create always returns one shared factory.
 */
package club.dalvevan.happy_grill.config;

import dagger.internal.Factory;

public final class ConfigHelper_Factory implements Factory<ConfigHelper> {
  @Override
  public ConfigHelper get() {
    return newInstance();
  }

  public static ConfigHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ConfigHelper newInstance() {
    return new ConfigHelper();
  }

  /**
   * The JVM initializes INSTANCE once, on the first call to create, with no explicit locking.
   */
  private static final class InstanceHolder {
    private static final ConfigHelper_Factory INSTANCE = new ConfigHelper_Factory();
  }
}
