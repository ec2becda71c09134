/*
 * Checks the instance manager's identifier rules: a Dart-created instance is found by its id, a
 * reused or negative id is refused, and remove drops only the strong reference.
 */
package io.flutter.plugins.webviewflutter;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class PigeonInstanceManagerTest {
  @Test
  public void dartIdentifiersAreUniqueAndRemovalDropsOnlyTheStrongReference() {
    PigeonInstanceManager instances = new PigeonInstanceManager(null);
    Object instance = new Object();
    instances.addDartCreatedInstance(instance, 0);
    assertSame(instance, instances.getInstance(0));
    assertThrows(IllegalArgumentException.class, () -> instances.addDartCreatedInstance(new Object(), 0));
    assertThrows(IllegalArgumentException.class, () -> instances.addDartCreatedInstance(new Object(), -1));
    assertNull(instances.getInstance(1));
    assertSame(instance, instances.remove(0));
    assertNull(instances.remove(0));
    // Still found because the local variable keeps the object reachable, so the manager's weak
    // entry has not cleared.
    assertSame(instance, instances.getInstance(0));
  }
}
