/*
 * Robolectric tests for a background tint helper, a class filter over views, and the path a
 * key-event reply takes to its responder. The helper applies an internal tint unless the view has
 * its own. Tints are checked as SRC_IN color filters on a ColorDrawable background.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewRolesTest {
   /**
    * A fresh view for each test, since JUnit creates a new instance per test method.
    */
   private final TintedView view = new TintedView(RuntimeEnvironment.getApplication());

   private static PorterDuffColorFilter filter(int color) {
      return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
   }

   @Test
   public void internalTintReachesBackgroundUnlessViewHasOne() {
      ColorDrawable background = new ColorDrawable(Color.WHITE);
      view.setBackground(background);
      WireGuardConfig helper = new WireGuardConfig(view);
      helper.setInternalBackgroundTint(ColorStateList.valueOf(Color.RED));
      // With no tint set on the view, the internal red tint reaches the background as a filter.
      assertEquals(filter(Color.RED), background.getColorFilter());

      view.setBackgroundTintList(ColorStateList.valueOf(Color.BLUE));
      // Once the view has its own tint list, applying again uses its blue over the internal red.
      helper.applyBackgroundTint();
      assertEquals(filter(Color.BLUE), background.getColorFilter());
   }

   @Test
   public void nullInternalTintIsDropped() {
      WireGuardConfig helper = new WireGuardConfig(view);
      helper.setInternalBackgroundTint(ColorStateList.valueOf(Color.RED));
      // Setting null drops the earlier red, so applying leaves the new background with no filter.
      helper.setInternalBackgroundTint(null);
      ColorDrawable background = new ColorDrawable(Color.WHITE);
      view.setBackground(background);
      helper.applyBackgroundTint();
      assertNull(background.getColorFilter());
   }

   @Test
   public void viewFilterMatchesListedClasses() {
      // True when the view is an instance of any listed class. TintedView matches in the first
      // list, and it is not a TextView, so the second list fails.
      assertTrue(new CallbackDispatcher(0, new Class[] {TextView.class, TintedView.class}).isInstanceOfAny(view));
      assertFalse(new CallbackDispatcher(0, new Class[] {TextView.class}).isInstanceOfAny(view));
   }

   @Test
   public void keyEventAnswerReachesResponder() throws Exception {
      Boolean[] handled = new Boolean[1];
      KeyEventReply responder = value -> handled[0] = value;
      ReplyListener listener = new CallbackDispatcher(0, new CallbackDispatcher(0, responder));
      // The reply's handled field is passed to the responder. A null reply, or one without
      // handled, gives false.
      listener.onReply(new JSONObject("{\"handled\":true}"));
      assertTrue(handled[0]);
      for (Object bad : new Object[] {null, new JSONObject("{\"other\":1}")}) {
         handled[0] = null;
         listener.onReply(bad);
         assertFalse(handled[0]);
      }
   }
}
