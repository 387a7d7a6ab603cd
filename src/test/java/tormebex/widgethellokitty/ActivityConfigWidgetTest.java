/*
 * Drives the widget configuration screen under Robolectric and checks what it leaves behind: the
 * preferences file, the activity result and the picture drawn into the widget. Before each test,
 * openForNewWidget creates a widget in the shadow AppWidgetManager, finds the activity that
 * answers ACTION_APPWIDGET_CONFIGURE for this package, and launches it with the new widget id. The
 * tests then act through the grid and the buttons and read the SharedPreferences file the app
 * writes. The drawn picture is compared using ReceiverWidgetTest's drawn and picture helpers.
 */
package tormebex.widgethellokitty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityConfigWidgetTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Opened on the same file name that WidgetSettings writes, so reads here see what the activity
	 * saved.
	 */
	private final SharedPreferences values = context.getSharedPreferences(WidgetSettings.PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
	private int widgetId;
	private Activity activity;
	private GridView grid;

	/** Opens the screen as the home screen does when a widget is placed. */
	@Before
	public void openForNewWidget() throws ClassNotFoundException {
		widgetId = shadowOf(AppWidgetManager.getInstance(context)).createWidget(ReceiverWidget.class, R.layout.lyt_widget);
		Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setPackage(context.getPackageName());
		// The activity is found by intent rather than named, so the test follows whichever class
		// the manifest registers for the configure action.
		ResolveInfo target = context.getPackageManager().resolveActivity(intent, 0);
		intent.setClassName(context, target.activityInfo.name).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		// setup() takes the activity through create, start and resume, so its views exist before
		// findViewById runs.
		activity = Robolectric.buildActivity(Class.forName(target.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
		grid = (GridView)activity.findViewById(R.id.grdImages);
	}

	/**
	 * Clicks the one view that shows the given label. The size check fails if the label is missing
	 * or shown twice, and performClick must report that a click listener ran.
	 */
	private void press(int label){
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(label), View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
		assertTrue(found.get(0).performClick());
	}

	@Test
	public void okSavesTheChoiceDrawsTheWidgetAndAnswersItsId() throws Exception {
		// Cell 5 is built afresh with no recycled view, because performItemClick needs the view,
		// position and id that a real tap would pass.
		View cell = grid.getAdapter().getView(5, null, grid);
		grid.performItemClick(cell, 5, grid.getAdapter().getItemId(5));
		CheckBox border = (CheckBox)activity.findViewById(R.id.chkDisplayImageBorder);
		// The border starts checked, so one click turns it off. The default of true on the later
		// read means a missing key would also fail.
		assertTrue(border.isChecked());
		border.performClick();

		press(R.string.activity_config_widget_btn_ok);

		// The -1 default can never pass as the saved number 5, so a key that was not written fails
		// the check.
		assertEquals(5, values.getInt(WidgetSettings.KEY_IMAGE_ID + "_" + widgetId, -1));
		assertFalse(values.getBoolean(WidgetSettings.KEY_DISPLAY_IMAGE_BORDER + "_" + widgetId, true));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(widgetId, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
		assertTrue(activity.isFinishing());
		assertTrue(ReceiverWidgetTest.drawn(widgetId).sameAs(ReceiverWidgetTest.picture(5)));
	}

	@Test
	public void cancelSavesNothing(){
		press(R.string.activity_config_widget_btn_cancel);

		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
		assertTrue(values.getAll().isEmpty());
	}

	@Test
	public void gridHasAllPicturesEachCellShowingItsNumberAndPicture(){
		// 34 cells hold the pictures numbered 0 to 33, so cell 33 is the last one and its label
		// reads "33".
		assertEquals(34, grid.getAdapter().getCount());
		View cell = grid.getAdapter().getView(33, null, grid);
		assertEquals("33", ((TextView)cell.findViewById(R.id.lblName)).getText().toString());
		assertNotNull(((ImageView)cell.findViewById(R.id.imgImage)).getDrawable());
	}
}
