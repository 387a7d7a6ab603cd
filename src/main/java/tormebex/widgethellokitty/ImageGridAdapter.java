package tormebex.widgethellokitty;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Clase que define el adaptador para la lista
 * 
 */
public class ImageGridAdapter extends ArrayAdapter<ImageItem> {
	final ActivityConfigWidget activity;
	private Context context;
	private int layoutResId;
	private ArrayList<ImageItem> items = new ArrayList<>();

	public ImageGridAdapter(ActivityConfigWidget activity, Context context, int layoutResId, ArrayList<ImageItem> items){
        super(context, layoutResId, items);
        this.activity = activity;
        this.context = context;
        this.layoutResId = layoutResId;
        this.items = items;
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		ImageItem item;
		View listItem;
		ImageView imgImage;
		LayoutInflater inflater;
		TextView lblName;
		
		//Verificar si la vista para el elemento actual debe ser generada
		listItem = convertView;
		// Reuses the recycled row when given; a new one is inflated unattached because the grid
		// adds it itself.
		if (listItem == null){
			inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			listItem = inflater.inflate(R.layout.lyt_image_item, parent, false);
		}
		
		//Obtener los parámetros para el elemento actual
		item = this.items.get(position);
		
		//Mapear los elementos de la vista
		imgImage = (ImageView)listItem.findViewById(R.id.imgImage);
		lblName = (TextView)listItem.findViewById(R.id.lblName);
		
		//Asignar el valor al control de etiqueta
		lblName.setText(item.getName());

		//Obtener la imagen a mostrar
		Drawable image = null;
		try{
			// Reads and decodes the asset on every bind; on IOException image stays null and the
			// recycled row's old image is cleared below.
			InputStream stream = this.context.getAssets().open("images/" + item.getId() + ".png");
			image = Drawable.createFromStream(stream, null);
			stream.close();
		}
		catch (IOException ex){
		}
		
		//Asignar la imagen al control
		imgImage.setImageDrawable(image);
		
		return listItem;
	}
	
}
