package smoke;

import android.app.Activity;
import com.ixnevio.gamecenter.utl.ResourceUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void resources() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        a.setContentView(ResourceUtils.getLayoutId(a, "ixnevio_z_game_center"));
        assertNotNull(a.findViewById(ResourceUtils.getId(a, "udppush")));
        assertEquals("Game Center", a.getString(0x7f0c0027));
        assertEquals("http://127.0.0.1:18080/login_three", a.getPackageManager().getApplicationInfo(a.getPackageName(), 128).metaData.getString("LOGIN_THREE"));
    }
}
