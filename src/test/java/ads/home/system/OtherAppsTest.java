/*
 * Robolectric tests of OtherApps against a local self-promotion server, started once for the
 * class, whose catalogue file each test rewrites. open writes a single catalogue line and builds
 * the activity. It then runs the queued background tasks and the main-looper work, so that the
 * filled grid or the finish is in place before the checks.
 */
package ads.home.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.GridView;

import com.nortanex.keypad.lock.screen.R;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import selfpromo.SelfPromoServer;

@RunWith(RobolectricTestRunner.class)
public class OtherAppsTest {

	private static File catalogue;

	@BeforeClass
	public static void startServer() throws Exception {
		int port;
		// Binding port 0 and then closing the socket gives a free port for the server to take.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		catalogue = File.createTempFile("catalogue", ".txt");
		SelfPromoServer.main(new String[] { "" + port, catalogue.getPath() });
		// Using the server as the HTTP proxy sends the app's requests to it whatever host they
		// name.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
	}

	private OtherApps open(String catalogueLine) throws Exception {
		Files.write(catalogue.toPath(), catalogueLine.getBytes());
		PausedExecutorService executor = new PausedExecutorService();
		// AsyncTask work waits in this executor and runs only at runAll, after setup has finished.
		ShadowPausedAsyncTask.overrideExecutor(executor);
		OtherApps activity = Robolectric.buildActivity(OtherApps.class).setup().get();
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void showsTheOtherSixAppsAndATapOpensTheMarket() throws Exception {
		// The user key is followed by seven packages, the app's own among them, and the other six
		// reach the grid.
		OtherApps activity = open("house com.nortanex.keypad.lock.screen a.one a.two a.three a.four a.five a.six");
		GridView grid = (GridView) activity.findViewById(R.id.gridView1);
		assertEquals(6, grid.getAdapter().getCount());
		for (int i = 0; i < 6; i++)
			assertTrue(grid.getAdapter().getItem(i) instanceof BitmapDrawable);

		// A click on position 2 must open the market page of the third package, a.three.
		grid.performItemClick(null, 2, 2);
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=a.three", market.getDataString());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void closesWhenTheServerIsOff() throws Exception {
		// A user with no other apps gets "on":0, and the activity then finishes.
		assertTrue(open("house com.nortanex.keypad.lock.screen").isFinishing());
	}
}
