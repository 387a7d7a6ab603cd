package tormebex.widgethellokitty;

/**
 * Clase que define un elemento de la lista
 * 
 */
public class ImageItem {
	//Declaración de variables
	private int id;
	private String name;
	
	/**
	 * id selects asset images/<id>.png and the saved image_id; name is the label.
	 */
	public ImageItem(int id, String name){
        //Inicializar los valores
        this.id = id;
        this.name = name;
    }
	
	//Métodos de acceso
	public String getName(){
        return this.name;
    }
	
    public int getId(){
        return this.id;
    }
}
