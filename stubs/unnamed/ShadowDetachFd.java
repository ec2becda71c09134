/*
 * Stand-in for ParcelFileDescriptor.detachFd(), which fails under Robolectric: it hands out the
 * descriptor's number. Listed in robolectric.properties.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcelFileDescriptor;

@Implements(ParcelFileDescriptor.class)
public class ShadowDetachFd extends ShadowParcelFileDescriptor {
    @Implementation
    protected int detachFd() {
        return getFd();
    }
}
