package io.flutter.plugins.webviewflutter;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * The objects both sides refer to by identifier. Dart's strong reference keeps an instance alive
 * until Dart removes it; once the instance is collected, Dart is told to drop the identifier too.
 */
public final class PigeonInstanceManager {
  private final HashMap<Long, Object> strongInstances = new HashMap<>();
  private final HashMap<Long, WeakReference<Object>> weakInstances = new HashMap<>();
  private final HashMap<Reference<?>, Long> identifiers = new HashMap<>();
  private final ReferenceQueue<Object> collected = new ReferenceQueue<>();
  private final PigeonProxyApiRegistrar registrar;

  public PigeonInstanceManager(PigeonProxyApiRegistrar registrar) {
    this.registrar = registrar;
  }

  /** Keeps an instance Dart created under the identifier Dart chose; an identifier in use is refused. */
  public synchronized void addDartCreatedInstance(Object instance, long identifier) {
    releaseAllFinalizedInstances();
    if (identifier < 0 || weakInstances.containsKey(identifier)) {
      throw new IllegalArgumentException("Identifier is negative or already in use: " + identifier);
    }
    WeakReference<Object> reference = new WeakReference<>(instance, collected);
    weakInstances.put(identifier, reference);
    identifiers.put(reference, identifier);
    strongInstances.put(identifier, instance);
  }

  public synchronized Object getInstance(long identifier) {
    WeakReference<Object> reference = weakInstances.get(identifier);
    return reference == null ? null : reference.get();
  }

  /** Drops Dart's strong reference; the instance stays findable until it is collected. */
  public synchronized Object remove(long identifier) {
    releaseAllFinalizedInstances();
    return strongInstances.remove(identifier);
  }

  /** Forgets the collected instances and tells Dart to drop their identifiers. */
  public synchronized void releaseAllFinalizedInstances() {
    Reference<?> reference;
    while ((reference = collected.poll()) != null) {
      Long identifier = identifiers.remove(reference);
      if (identifier != null) {
        weakInstances.remove(identifier);
        strongInstances.remove(identifier);
        registrar.removeStrongReference(identifier);
      }
    }
  }
}
