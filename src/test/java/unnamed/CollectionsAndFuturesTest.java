/*
 * Unit tests that drive the package's own map, iterator, future, layout tracker and task runner
 * directly, with no app running.
 */
package unnamed;

import static org.junit.Assert.*;

import androidx.window.extensions.layout.WindowLayoutInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.junit.Test;

public class CollectionsAndFuturesTest {
   @Test
   public void arrayMapStoresAndViewsWriteThrough() {
      ArrayMap map = new ArrayMap();
      for (int i = 0; i < 6; i++) {
         map.put("k" + i, i);
      }
      // The null key is stored like any other, giving 7 entries together with the six k keys.
      map.put(null, "n");
      // put on an existing key replaces the value and returns the old one.
      assertEquals(3, map.put("k3", 30));
      assertEquals(30, map.get("k3"));
      assertEquals("n", map.get(null));
      assertEquals(7, map.size());
      assertEquals(1, map.remove("k1"));
      assertNull(map.get("k1"));
      assertTrue(map.keySet().containsAll(List.of("k0", "k2")));
      assertFalse(map.keySet().containsAll(List.of("k0", "k1")));
      // removeAll answers whether anything was removed: false when no key matched.
      assertFalse(map.keySet().removeAll(List.of("absent")));
      assertTrue(map.keySet().removeAll(List.of("k0", "absent")));
      // Removing through the values iterator removes the whole entry, here k3, whose value is 30.
      for (Iterator it = map.values().iterator(); it.hasNext(); ) {
         if (Integer.valueOf(30).equals(it.next())) {
            it.remove();
         }
      }
      for (Iterator it = map.entrySet().iterator(); it.hasNext(); ) {
         Map.Entry entry = (Map.Entry) it.next();
         if (entry.getKey() == null) {
            it.remove();
         } else {
            entry.setValue(-1);
         }
      }
      // Equality with a plain Map goes by content: k2, k4 and k5 remain, all set to -1.
      assertEquals(Map.of("k2", -1, "k4", -1, "k5", -1), map);
      assertEquals(3, map.keySet().size());
   }

   @Test
   public void arrayMapPutAllGrowsOnce() {
      ArrayMap map = new ArrayMap();
      map.putAll(Map.of(1, "a", 2, "b", 3, "c", 4, "d", 5, "e"));
      // Five entries give exactly five hash slots and ten array cells, a key and a value per slot,
      // so putAll sized the storage once for the incoming map instead of growing step by step.
      assertEquals(5, map.hashes.length);
      assertEquals(10, map.array.length);
      assertEquals("c", map.get(3));
   }

   @Test
   public void readOnlyIteratorWalksArrayAndList() {
      Iterator overArray = new ReadOnlyIterator(new Object[] {"a"});
      Iterator overList = new ReadOnlyIterator(FixedList.copyOf(List.of("b")));
      assertEquals("a", overArray.next());
      assertEquals("b", overList.next());
      // Once exhausted, both iterators behave alike, and neither supports remove.
      for (Iterator it : new Iterator[] {overArray, overList}) {
         assertFalse(it.hasNext());
         assertThrows(NoSuchElementException.class, it::next);
         assertThrows(UnsupportedOperationException.class, it::remove);
      }
   }

   @Test
   public void futureCompletesOnceWakingWaitersAndListeners() throws Exception {
      BaseFuture future = new BaseFuture();
      Object[] woken = new Object[1];
      Thread waiter = new Thread(() -> {
         try {
            woken[0] = future.get();
         } catch (InterruptedException e) {
            throw new RuntimeException(e);
         }
      });
      waiter.start();
      // Spins until the waiter has registered, so set has to wake a blocked thread instead of
      // finding get not yet called.
      while (future.waiters == null) {
         Thread.yield();
      }
      List<Object> ran = new ArrayList<>();
      // A direct executor runs each listener on the thread that completes the future, so ran is
      // filled before set returns.
      future.addListener(() -> ran.add("first"), Runnable::run);
      future.addListener(() -> ran.add("second"), Runnable::run);
      assertTrue(future.set("done"));
      // A second set is refused and leaves the value unchanged.
      assertFalse(future.set("again"));
      waiter.join(5000);
      // A listener added after completion runs at once, keeping call order.
      future.addListener(() -> ran.add("late"), Runnable::run);
      assertEquals(List.of("first", "second", "late"), ran);
      assertEquals("done", woken[0]);
      assertEquals("done", future.get());
   }

   @Test
   public void layoutReachesListenersAndNewcomersGetCurrent() {
      WindowLayoutTracker tracker = new WindowLayoutTracker(null);
      List<Object> first = new ArrayList<>();
      List<Object> second = new ArrayList<>();
      tracker.addListener(first::add);
      tracker.accept(new WindowLayoutInfo(List.of("fold")));
      // A listener added after accept is given the current layout at once, so both lists end up
      // equal.
      tracker.addListener(second::add);
      assertEquals(List.of("fold"), ((LayoutState) first.get(0)).displayFeatures);
      assertEquals(first, second);
   }

   @Test
   public void sessionTaskKeepsHandlerAndStreamTaskWrites() {
      SessionController controller = new SessionController(new SessionRegistry());
      ConnectionState state = new ConnectionState(controller);
      ResponseHandler handler = new ResponseHandler() { };
      ConnectionRequest request = new ConnectionRequest(new ConnectionRequest.RequestContext(state));
      // Mode 2 with a request stores the handler under the event's id 7, labels the connection
      // state and leaves the controller not dirty.
      new TaskRunnable(request, "label", new ResponseEvent(7, handler), 2).run();
      assertSame(handler, controller.registry.handlerTable.handlers.get(7));
      assertEquals("label", state.label);
      assertFalse(controller.dirty);

      ByteArrayOutputStream out = new ByteArrayOutputStream();
      new TaskRunnable(new StreamWriter(out), new byte[] {1, 2}, null, 3).run();
      assertArrayEquals(new byte[] {1, 2}, out.toByteArray());
      OutputStream failing = new OutputStream() {
         @Override
         public void write(int b) throws IOException {
            throw new IOException();
         }
      };
      // An IOException from the stream is not thrown out of run; otherwise the test would fail
      // here.
      new TaskRunnable(new StreamWriter(failing), new byte[] {1}, null, 3).run();
   }
}
