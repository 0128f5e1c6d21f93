/*
 * Callback contract through which a handler passes a message's data bundle to a screen.
 */
package cat.qcervol.wallpaper.gallery.utils;

import android.os.Bundle;

public interface AppActivity {

    void refresh(Bundle bundle);
}
