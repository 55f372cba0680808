package me.lannoren.lib.gui;

import java.util.ArrayList;
import java.util.HashMap;

public interface IBrowser<OBJ extends Object> {

	//THIS DECIDES HOW THE OBEJCT WILL BE SHOWN IN THE GRID
	public Element getEntry(OBJ obj);
	
	//THIS DECIDES WHICH ELEMENTS WILL BE DISPLAYED
	public HashMap<String, OBJ> getObjectMap();
	
	//THIS IS THE GUI PATH FOR THE STYLEFILE
	public String getStyleFileNode();
	
	//THIS IS ADDITIONAL ITEMS THAN THE DEFAULT ONES
	public ArrayList<Element> getAdditionalFixedContent();
	
}
