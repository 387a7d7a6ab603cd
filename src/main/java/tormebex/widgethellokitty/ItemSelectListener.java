/*
 * Copies the tapped grid position into the configuration activity's selectedIndex, which
 * btnOk_Click later saves as the widget's image id.
 */
package tormebex.widgethellokitty;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectListener implements AdapterView.OnItemClickListener{
	final ActivityConfigWidget activity;
	
	ItemSelectListener(ActivityConfigWidget activity){
		this.activity = activity;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is saved as image id 0, which updateWidget replaces with a random image.
		activity.selectedIndex = position;
		activity.imageGrid.setSelection(position);
	}
}
