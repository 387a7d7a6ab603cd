package tormebex.widgethellokitty;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 * Clase que realiza la control de la vista de configuración del widget
 * 
 */
public class ActivityConfigWidget extends Activity {
	//Declaración de Variables
	private int widgetId;
	/**
	 * Holds ImageItem entries whose list position equals their id, so a grid position can be saved
	 * directly as image_id.
	 */
	private ArrayList<ImageItem> imageItems;
	private CheckBox borderCheckBox;
	private AdView adView;
	private InterstitialAd interstitialAd;
	private ImageGridAdapter imageAdapter;

	GridView imageGrid;
	/**
	 * Defaults to 0, so pressing OK without tapping an image saves image_id 0, which updateWidget
	 * treats as a random image.
	 */
	int selectedIndex = 0;
	private AdapterView.OnItemClickListener itemClickListener = new ItemSelectListener(this);

	/**
	 * Método que carga la información de la lista
	 */
	private void loadImages(){
		//Vaciar el array
		imageItems.clear();

		//Ciclo para almacenar cada uno de los elementos
		for (int i = 0; i < 34; i++){
			// Ids 0 through 33, each named by its own number; saving id 0 makes updateWidget pick
			// a random image.
			imageItems.add(new ImageItem(i, "" + i));
		}

		//Asignar el adaptador a la cuadrícula
		imageGrid.setAdapter(imageAdapter);
	}

	/**
	 * Método que muestra un anuncio intersticial
	 */
	private void showInterstitial(){
		//Verificar si el anuncio intersticial fue cargado
		if (interstitialAd.isLoaded()){
			//Mostrar el anuncio intersticial
			interstitialAd.show();
		}
	}

	/**
	 * Método para cancelar la acción y cerrar la vista
	 * @param view 
	 */
	public void btnCancel_Click(View view){
		finish();
	}

	/**
	 * Método para guardar los cambios y cerrar la vista
	 * @param view 
	 */
	public void btnOk_Click(View view){
		//Variables locales
		Bundle config;
		AppWidgetManager widgetManager;
		Intent intent;

		//Inicializar variables
		config = new Bundle();
		config.putInt(WidgetSettings.KEY_WIDGET_ID, widgetId);
		config.putBoolean(WidgetSettings.KEY_DISPLAY_IMAGE_BORDER, borderCheckBox.isChecked());
		config.putInt(WidgetSettings.KEY_IMAGE_ID, selectedIndex);

		//Almacenar la configuración
		WidgetSettings.saveSettings(getApplicationContext(), config);

		//Actualizacion del widget
		widgetManager = AppWidgetManager.getInstance(this);
		// Runs after saveSettings because updateWidget reads the border and image values back from
		// the preferences file.
		ReceiverWidget.updateWidget(this, widgetManager, widgetId);

		//Devolver el resultado de la operación
		intent = new Intent();
		// The configuration result must carry the widget id; onCreate already set RESULT_CANCELED,
		// so back or Cancel returns that instead.
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		setResult(RESULT_OK, intent);

		// The interstitial shows only if it has already loaded; finish runs either way.
		showInterstitial();
		finish();
	}

	/**
	 * Método que captura el evento de creación de la vista
	 * @param savedInstanceState 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		//Cargar el recurso
		setContentView(R.layout.activity_config_widget);

		//Mapear LA VISTA
		borderCheckBox = (CheckBox)findViewById(R.id.chkDisplayImageBorder);
		imageGrid = (GridView)findViewById(R.id.grdImages);

		//Obtener el identificador del widget
		widgetId = getIntent().getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

		//Asignar el resultado predeterminado en caso de
		//que la configuración falle o la actividad sea cancelada
		setResult(RESULT_CANCELED);

		//Inicializar los anuncios
		//Anuncio banner
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(WidgetSettings.bannerAdUnitId);
		((LinearLayout)findViewById(R.id.adMob)).addView(adView);
		
		//Construir la peticion del anuncio
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		//Anuncio intersticial
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(WidgetSettings.interstitialAdUnitId);
		
		//Construir la peticion del anuncio intersticial
		AdRequest interstitialRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(interstitialRequest);
		
		//Inicializar los array y enlazar al adaptador
		//Array de elementos
		imageItems = new ArrayList<>();
		
		//Adaptador
		imageAdapter = new ImageGridAdapter(this, this, R.id.grdImages, imageItems);
		// ImageGridAdapter reads from the same imageItems list, which loadImages fills afterwards
		// before setting the adapter again.
		imageGrid.setAdapter(imageAdapter);
		imageGrid.setOnItemClickListener(itemClickListener);

		//Cargar La informacion de las imagenes
		loadImages();
	}
}
