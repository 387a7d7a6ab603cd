package tormebex.widgethellokitty;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Clase que define la clase resposable de gestionar la información de la vista de la actividad Principal
 * 
 */
public class MainActivity extends Activity {
	private AdView adView;
	/**
	 * Método que captura el evento de creación de la actividad
	 * @param savedInstanceState 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		//Cargar el recurso
		setContentView(R.layout.activity_main);
		
		//Variables
		String versionName, sCredits, sMessage, sEmail, sWebsite, sMarketURL, sGooglePlusURL;
		TextView lblMessage, lblCredits, lblEmail, lblWebsite, lblMarketURL, lblGooglePlusURL;
		
		//Información de la Aplicación
		// Each link is an HTML anchor string; Html.fromHtml and LinkMovementMethod below turn it
		// into a tappable span.
    	sEmail = "<a href='mailto:" + WidgetSettings.emailAddress + "'>" + this.getString(R.string.activity_credits_lbl_credits) + WidgetSettings.emailAddress + "</a>"; 
		sWebsite = "<a href='" + WidgetSettings.websiteUrl + "'>" + this.getString(R.string.activity_credits_lbl_website) + "</a>"; 
		sMarketURL = "<a href='" + WidgetSettings.marketUrl + "'>" + this.getString(R.string.activity_credits_lbl_more_apps) + "</a>"; 
		sGooglePlusURL = "<a href='" + WidgetSettings.googlePlusUrl + "'>" + this.getString(R.string.activity_credits_lbl_google_plus) + "</a>"; 
		// The empty default keeps the credits line buildable when the package lookup throws.
		versionName = "";
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The message resource is a format string; the app name fills its placeholder.
		sMessage = String.format(this.getString(R.string.activity_credits_lbl_message), this.getString(R.string.app_name));
		sCredits = this.getString(R.string.app_name) + " - " + versionName + "\n\nCopyright ExampleDeveloper 2015";
		
		//Mapear los elementos de la Vista
		lblMessage = (TextView)findViewById(R.id.lblMessage);
		lblCredits = (TextView)findViewById(R.id.lblCredits);
		lblEmail = (TextView)findViewById(R.id.lblEmail); 
		lblWebsite = (TextView)findViewById(R.id.lblURLWebsite);
		lblMarketURL = (TextView)findViewById(R.id.lblURLMarket);
		lblGooglePlusURL = (TextView)findViewById(R.id.lblURLGooglePlus);
		
		//Asignar el valor a los elementos de Vista
		lblMessage.setText(sMessage);
		lblCredits.setText(sCredits);
		lblEmail.setText(Html.fromHtml(sEmail));
		// Without LinkMovementMethod the link text renders but taps do nothing.
		lblEmail.setMovementMethod(LinkMovementMethod.getInstance());
		lblWebsite.setText(Html.fromHtml(sWebsite));
		lblWebsite.setMovementMethod(LinkMovementMethod.getInstance());
		lblMarketURL.setText(Html.fromHtml(sMarketURL));
		lblMarketURL.setMovementMethod(LinkMovementMethod.getInstance());
		lblGooglePlusURL.setText(Html.fromHtml(sGooglePlusURL));
		lblGooglePlusURL.setMovementMethod(LinkMovementMethod.getInstance());
		
		//Inicializar los anuncios
		//Anuncio banner
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(WidgetSettings.bannerAdUnitId);
		((LinearLayout)findViewById(R.id.adMob)).addView(adView);
		
		//Construir la peticion del anuncio
		AdRequest adRequest = new AdRequest.Builder().build();
		// The banner is attached to the adMob layout before its request starts loading.
		adView.loadAd(adRequest);
	}
}
