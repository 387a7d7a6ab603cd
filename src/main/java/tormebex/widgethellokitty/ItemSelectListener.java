package tormebex.widgethellokitty;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectListener implements AdapterView.OnItemClickListener{
	final ActivityConfigWidget widget;
	
	ItemSelectListener(ActivityConfigWidget widget){
		this.widget = widget;
	}


	@Override
	public void onItemClick(AdapterView parent, View arg1, int position,
			long id) {
		// Grid position equals the ImageItem id, so it is saved directly as image_id.
		widget.selectedIndex = position;
		widget.imageGrid.setSelection(position);
	}
}
