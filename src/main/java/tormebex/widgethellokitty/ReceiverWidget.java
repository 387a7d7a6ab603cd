package tormebex.widgethellokitty;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.widget.RemoteViews;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/*
 * Clase para atender los eventos que se transmiten
 *con los widgets de la aplicación
 * 
 */
public class ReceiverWidget extends AppWidgetProvider {
	/**
	 * Método que agarega un efecto de brillo al rededor de una imagen
	 * @param src Mapa de bits de la imagen a modificar
	 * @return Mapa de bits de la imagen con brillo
	 */
	public static Bitmap addGlow(Bitmap src) {
		//Dimenisones de la imagen que tendra el brillo
		// Output is 20 px wider and taller than src, e.g. 100x80 becomes 120x100, leaving room for
		// the 15 px blur.
		int width  = src.getWidth() + 20, height = src.getHeight() + 20;
		//Variables locales
		int position[];
		Paint paint;
		Bitmap glowImage, image;
		
		//Crear un mapa de bits temporal
		glowImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		
		//Crear un objeto Canvas para dibujar los mapa de bits
		Canvas canvas = new Canvas(glowImage);
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		
		//Inicializar la configuración del pincel
		paint = new Paint();
		paint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
		
		//Obtener el canal alfa del mapa de bits
		position = new int[2];
		// extractAlpha applies the blur and writes the mask's drawing offset into position, which
		// drawBitmap uses next.
		image = src.extractAlpha(paint, position);
		
		//Configurar pincel
		paint = new Paint();
		// The blurred mask is painted as a white glow.
		paint.setColor(Color.WHITE);
		
		//Dibujar el canal alfa
		canvas.drawBitmap(image, position[0], position[1], paint);
		// The mask is no longer needed once drawn.
		image.recycle();
		
		//Dibujar la imagen encima del canal alfa
		canvas.drawBitmap(src, 0.0f, 0.0f, null);
		
		//Devolver la imagen con brillo
		return glowImage;
	}
	/**
	 * EL método actualiza el widget en base a la configuración guardada
	 * @param context Contexto de la aplicación
	 * @param widgetManager Administrador de los widget de la aplicación
	 * @param widgetId Id del widget
	 */
	public static void updateWidget(Context context, AppWidgetManager widgetManager, int widgetId){
		//Variables locales
		SharedPreferences values;
		RemoteViews iView;
		Drawable image;
		int  imageId;
		boolean displayImageBorder;
		
		//Obtene la configuración del widget
		values = context.getSharedPreferences(WidgetSettings.PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
		
		//Crear una referencia a la vista del widget
		iView = new RemoteViews(context.getPackageName(), R.layout.lyt_widget);
		
		//Verificar si e borde de la imagen debe mostrarse
		// Values are read under per-widget keys such as "image_id_42"; a widget never saved gets
		// border on and image 0.
		displayImageBorder = values.getBoolean(WidgetSettings.KEY_DISPLAY_IMAGE_BORDER + "_" + widgetId, true);
		//Obtener la configuración de la imagen a mostrar
		imageId = values.getInt(WidgetSettings.KEY_IMAGE_ID + "_" + widgetId, 0);


		//Verificar si se habilito la opción "Aleatorio"
		if (imageId == 0){
			//Generar un número aleatorio para indicar la imagen
			Random r = new Random();
			// nextInt(33) yields 0..32, so the random id is 1..33; a new one is drawn on every
			// update, including each alarm tick.
			imageId = r.nextInt(33) + 1;
		}

		//Obtener la imagen
		image = null;
		try{
			// Loads assets images/<imageId>.png; an IOException is ignored and leaves image null.
			InputStream stream = context.getAssets().open("images/" + imageId + ".png");
			image = Drawable.createFromStream(stream, null);
			stream.close();
		}
		catch (IOException ex){
		}

		if (displayImageBorder)
			iView.setImageViewBitmap(R.id.imgImage, addGlow(((BitmapDrawable)image).getBitmap()));
		else
			iView.setImageViewBitmap(R.id.imgImage, ((BitmapDrawable)image).getBitmap());

		//Actualizar el widget
		widgetManager.updateAppWidget(widgetId, iView);
	}

	/**
	 * Método para atender los eventos locales del widget
	 * @param context Contexto de la aplicación
	 * @param intent Información del evento
	 */
	@Override
	public void onReceive(Context context, Intent intent){	
		//Variables locales
		int widgetId;
		AppWidgetManager widgetManager;
		String action;
		
		//Obtener la acción
		action = intent.getAction();
		
		//Verificar si el evento es específico
		if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)){
			widgetId = intent.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
			//El widget fue eliminado
			if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID)
				this.onDeleted(context, new int[] { widgetId });
		}
		else if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)){
			// The alarm intents built in onUpdate carry this single id; the system's update
			// broadcast carries an id array instead and is handled by the base class.
			widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
			//Obtener el administrador globar de widget
			widgetManager = AppWidgetManager.getInstance(context);
			//El widget fue encontrado
			if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID)
				ReceiverWidget.updateWidget(context, widgetManager, widgetId);
		}

		// For an alarm intent the base class finds no id array and does not call onUpdate, so
		// alarms are not rescheduled on every tick.
		super.onReceive(context, intent);
	};
	/**
	 * Método para atender el evento de actualización de widgets
	 * @param context Contexto de la aplicación
	 * @param appWidgetManager Administrador de widgets
	 * @param appWidgetIds Identificadores de widgets
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds){
		//Variables locales
		int widgetId;
		Uri uri;
		Intent intent;
		PendingIntent pendingIntent;
		AlarmManager alarmMgr;

		//Ciclo para recorrer cada una de las instancias del widget
		for (int i = 0; i < appWidgetIds.length; i++){
			widgetId = appWidgetIds[i];

			//Construir el intento para la alarma de actualización
			uri = Uri.withAppendedPath(Uri.parse(WidgetSettings.URI_SCHEME + "://widget/id/"), String.valueOf(widgetId));
			intent = new Intent(context, ReceiverWidget.class);
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
			intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			intent.setData(uri);
			// Cancelling with this equal PendingIntent replaces the widget's earlier alarm;
			// ELAPSED_REALTIME fires from now every 60000 ms without waking the device.
			pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			//Obtener el servicio de alarmas
			alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

			//Cancelar cualquier alarma vieja que exista asociada
			//al identificador del widget, actualmente en uso
			alarmMgr.cancel(pendingIntent);

			//Establecer la alarma a cada 60 segundos
			alarmMgr.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), 60000, pendingIntent);

			//Actualizar el widget
			ReceiverWidget.updateWidget(context, appWidgetManager, widgetId);
		}
	};
	/**
	 * Método para atender el evento de eliminación de widgets
	 * @param context Contexto de la aplicación
	 * @param appWidgetIds Identificadores de widgets eliminados
	 */
	@Override
	public void onDeleted(Context context, int[] appWidgetIds){
		//Variables locales
		Intent intent;
		AlarmManager alarmMgr;

		//Obtener el servicio de alarmas
		alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

		//Cancelar la alarma de actualización de cada widget eliminado
		for (int i = 0; i < appWidgetIds.length; i++){
			intent = new Intent(context, ReceiverWidget.class);
			intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			intent.setData(Uri.withAppendedPath(Uri.parse(WidgetSettings.URI_SCHEME + "://widget/id/"), String.valueOf(appWidgetIds[i])));
			alarmMgr.cancel(PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		}
	};

}
