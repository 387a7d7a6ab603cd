package tormebex.widgethellokitty;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * Clase que contiene las constantes de configuración de la aplicación
 * y guarda la configuración de los widgets
 * 
 */
public class WidgetSettings {
	/**
	 * Método para guardar la configuración de un widget
	 * @param context Contexto de la aplicación
	 * @param parameters LA lista de datos a guardar
	 */
	public static void saveSettings(Context context, Bundle parameters){
		//Obtener el almacén de preferencias
		SharedPreferences values;
		SharedPreferences.Editor editor;
		
		// Same file and mode that updateWidget reads from.
		values = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
		editor = values.edit();
		
		//Obtener la información
		int widgetId = parameters.getInt(KEY_WIDGET_ID);
		
		// Options absent from the bundle keep whatever value is already stored for this widget.
		if (parameters.containsKey(KEY_DISPLAY_IMAGE_BORDER)){
			boolean displayImageBorder = parameters.getBoolean(KEY_DISPLAY_IMAGE_BORDER);
			// Stored per widget, e.g. "display_image_border_42", the same form updateWidget reads.
			editor.putBoolean(KEY_DISPLAY_IMAGE_BORDER + "_" + widgetId, displayImageBorder);
		}
		if (parameters.containsKey(KEY_IMAGE_ID)){
			int imageId = parameters.getInt(KEY_IMAGE_ID);
			editor.putInt(KEY_IMAGE_ID + "_" + widgetId, imageId);
		}
		
		//Hacer commit a los cambios
		editor.commit();
	}
	public static String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
	public static String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";	
	public static String websiteUrl = "http://site.example/";
	public static String newsUrl = "http://site.example/Rutas_Transmilenio/Noticias/";
	public static String googlePlusUrl = "https://plus.google.com/u/0/000000000000000000000";
	public static String marketUrl = "market://search?q=pub:ExampleDeveloper";
	public static String emailAddress = "developer@site.example";
	//URI
	public static final String URI_SCHEME = "WidgetPokemon";
	
	//Archivo de preferencias
	public static final String PREFERENCES_FILE_NAME = "widget_preferences";
	
	//Llaves de las opciones de configuración
	public static final String KEY_WIDGET_ID = "widget_id";
	public static final String KEY_DISPLAY_IMAGE_BORDER = "display_image_border";
	public static final String KEY_IMAGE_ID = "image_id";
}
