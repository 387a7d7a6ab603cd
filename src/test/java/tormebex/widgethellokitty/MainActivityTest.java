/*
 * Launches whichever activity the package's launcher intent names and checks its about-screen
 * text: the app name appears in the message and starts the credits, and four links point at the
 * addresses held in WidgetSettings.
 */
package tormebex.widgethellokitty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Returns the URL of the first URLSpan in a TextView's text. The cast fails if the text
	 * carries no spans, and index 0 throws if the view has no link span.
	 */
	private static String link(Activity activity, int id){
		Spanned text = (Spanned)((TextView)activity.findViewById(id)).getText();
		return text.getSpans(0, text.length(), URLSpan.class)[0].getURL();
	}

	@Test
	public void launcherOpensTheAboutScreenWithCreditsAndLinks() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class name comes from the launch intent, so the test opens the real launcher entry
		// rather than a hard-coded activity.
		Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		String appName = activity.getString(R.string.app_name);

		assertTrue(((TextView)activity.findViewById(R.id.lblMessage)).getText().toString().contains(appName));
		assertTrue(((TextView)activity.findViewById(R.id.lblCredits)).getText().toString().startsWith(appName + " - 1.0"));
		// The email link must be a mailto URI built from WidgetSettings.emailAddress; the other
		// three must equal their URLs exactly.
		assertEquals("mailto:" + WidgetSettings.emailAddress, link(activity, R.id.lblEmail));
		assertEquals(WidgetSettings.websiteUrl, link(activity, R.id.lblURLWebsite));
		assertEquals(WidgetSettings.marketUrl, link(activity, R.id.lblURLMarket));
		assertEquals(WidgetSettings.googlePlusUrl, link(activity, R.id.lblURLGooglePlus));
	}
}
