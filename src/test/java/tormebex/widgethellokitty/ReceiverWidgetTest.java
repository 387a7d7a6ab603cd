/*
 * Sends widget broadcasts to ReceiverWidget under Robolectric and checks the alarms it schedules
 * and the bitmaps it puts into each widget. Widgets are created in the shadow AppWidgetManager and
 * their options are stored through WidgetSettings.saveSettings. Every broadcast is followed by
 * idling the main looper, so the receiver has run before anything is read. The drawn and picture
 * helpers are package-level so that ActivityConfigWidgetTest can reuse them: one pulls the bitmap
 * shown in a widget's image view, the other decodes an asset picture to compare with sameAs.
 */
package tormebex.widgethellokitty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReceiverWidgetTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
	private final AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

	static Bitmap drawn(int widgetId){
		Context context = RuntimeEnvironment.getApplication();
		// getViewFor gives the view Robolectric built from the widget's latest update. The cast to
		// BitmapDrawable requires that the image was set from a bitmap.
		ImageView image = (ImageView)shadowOf(AppWidgetManager.getInstance(context)).getViewFor(widgetId).findViewById(R.id.imgImage);
		return ((BitmapDrawable)image.getDrawable()).getBitmap();
	}

	static Bitmap picture(int imageId) throws IOException {
		Context context = RuntimeEnvironment.getApplication();
		// Picture numbers map straight to asset paths; for example, picture(9) decodes
		// images/9.png.
		return BitmapFactory.decodeStream(context.getAssets().open("images/" + imageId + ".png"));
	}

	private int newWidget(){
		return shadowOf(widgetManager).createWidget(ReceiverWidget.class, R.layout.lyt_widget);
	}

	private void save(int widgetId, int imageId, boolean border){
		Bundle config = new Bundle();
		config.putInt(WidgetSettings.KEY_WIDGET_ID, widgetId);
		config.putInt(WidgetSettings.KEY_IMAGE_ID, imageId);
		config.putBoolean(WidgetSettings.KEY_DISPLAY_IMAGE_BORDER, border);
		WidgetSettings.saveSettings(context, config);
	}

	private void broadcast(Intent intent){
		// setClass makes the broadcast explicit to ReceiverWidget. idle() then runs the queued
		// delivery; without it the asserts would read the state from before the broadcast.
		context.sendBroadcast(intent.setClass(context, ReceiverWidget.class));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void systemUpdateSetsAlarmsAndDrawsSavedPictures() throws IOException {
		int glowing = newWidget(), plain = newWidget(), random = newWidget();
		save(glowing, 7, true);
		save(plain, 9, false);
		// Image 0 is saved for the third widget, and the checks below expect it to show some other
		// picture chosen at random.
		save(random, 0, false);
		// Saving can already schedule alarms (the alarm test fires one after a save alone), so
		// they are cancelled here; any alarm found afterwards must come from the update broadcast.
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms())
			alarmManager.cancel(alarm.operation);

		broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { glowing, plain, random }));

		Set<Integer> alarmIds = new HashSet<>();
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()){
			assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.type);
			assertEquals(60000, alarm.interval);
			Intent fired = shadowOf(alarm.operation).getSavedIntent();
			int id = fired.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
			// Each alarm carries a per-widget data URI. PendingIntent matching compares data but
			// not extras, so without the URI the three alarms would collapse into one.
			assertEquals(WidgetSettings.URI_SCHEME + "://widget/id/" + id, fired.getDataString());
			alarmIds.add(id);
		}
		// Set equality requires an alarm for each of the three widgets and none for any other id.
		assertEquals(Set.of(glowing, plain, random), alarmIds);

		Bitmap withGlow = drawn(glowing);
		// Picture 7 drawn with its border measures 84 by 84, 20 pixels more than 64 each way,
		// matching the growth addGlow shows below (100 by 80 becomes 120 by 100).
		assertEquals(64 + 20, withGlow.getWidth());
		assertEquals(64 + 20, withGlow.getHeight());
		assertTrue(drawn(plain).sameAs(picture(9)));
		Bitmap shown = drawn(random);
		assertFalse(shown.sameAs(picture(0)));
		boolean known = false;
		// |= keeps known true once any of pictures 1 to 33 matches, so the random choice passes
		// wherever it lands in that range.
		for (int i = 1; i <= 33; i++)
			known |= shown.sameAs(picture(i));
		assertTrue(known);
	}

	@Test
	public void alarmRedrawsItsWidgetAndUpdateWithoutIdDoesNot() throws IOException {
		int widgetId = newWidget();
		save(widgetId, 3, false);

		// Firing the alarm and then idling stands in for a minute passing; the widget is redrawn
		// with saved image 3.
		shadowOf(alarmManager).fireAlarm(shadowOf(alarmManager).peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(drawn(widgetId).sameAs(picture(3)));

		save(widgetId, 4, false);
		// The update carries no widget ids, so the widget keeps picture 3 even though 4 is now
		// saved.
		broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
		assertTrue(drawn(widgetId).sameAs(picture(3)));
	}

	@Test
	public void deletingAWidgetCancelsItsAlarm(){
		// createWidget runs the provider's update, so both widgets start with an alarm.
		int kept = newWidget(), deleted = newWidget();

		broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, deleted));

		// After the delete, exactly one alarm remains, and its intent names the kept widget.
		assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());
		Intent left = shadowOf(shadowOf(alarmManager).peekNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(kept, left.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
	}

	@Test
	public void addGlowWidensThePictureAndGlowsWhiteAroundTheShape(){
		Bitmap source = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
		for (int x = 30; x < 70; x++)
			for (int y = 20; y < 60; y++)
				source.setPixel(x, y, Color.BLUE);

		Bitmap glow = ReceiverWidget.addGlow(source);

		assertEquals(120, glow.getWidth());
		assertEquals(100, glow.getHeight());
		// (50, 40) lies inside the blue square and must stay pure blue. (72, 40) lies past the
		// square's last column, 69, and must be white with nonzero alpha, which is the glow.
		assertEquals(Color.BLUE, glow.getPixel(50, 40));
		int outside = glow.getPixel(72, 40);
		assertTrue(Color.alpha(outside) > 0);
		assertEquals(255, Color.red(outside));
		assertEquals(255, Color.green(outside));
		assertEquals(255, Color.blue(outside));
	}

	@Test
	public void saveSettingsKeepsAnOptionTheBundleLeavesOut(){
		save(42, 5, false);
		Bundle config = new Bundle();
		config.putInt(WidgetSettings.KEY_WIDGET_ID, 42);
		config.putInt(WidgetSettings.KEY_IMAGE_ID, 8);
		// This bundle leaves out the border key, so the border value saved earlier must survive
		// while the image number changes from 5 to 8.
		WidgetSettings.saveSettings(context, config);

		SharedPreferences values = context.getSharedPreferences(WidgetSettings.PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
		assertEquals(8, values.getInt(WidgetSettings.KEY_IMAGE_ID + "_42", -1));
		assertFalse(values.getBoolean(WidgetSettings.KEY_DISPLAY_IMAGE_BORDER + "_42", true));
	}
}
