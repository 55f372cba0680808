/*
 * Shows a paged, searchable grid of objects that a subclass supplies through IBrowser. Objects
 * come from getObjectMap, calculatePages filters them by the search term and cuts them into pages
 * of 36, and open builds a new InventoryView for one page from the style node's GuiSetting. Each
 * page holds the subclass's extra items, the navigation, back and search buttons, then one entry
 * per object. The button callbacks call open or search again, so every redraw reads the shared
 * state pageNumber, search and pages.
 */
package me.lannoren.lib.gui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.lannoren.lib.Callback;
import me.lannoren.lib.TechClass;
import me.lannoren.lib.common.GuiSetting;

import org.bukkit.entity.Player;

public abstract class BrowserGUI<OBJ extends Object> implements IBrowser<OBJ>{

	private final TechClass tc;
	private final Player p;
	private final HashMap<String, String> placeholderMap;
	private final Callback<Player> back;
	private final GuiSetting style;
	/**
	 * Keys are the names the search term is matched against.
	 */
	private HashMap<String, OBJ> allObjs;
	
	private String search;
	private ArrayList<ArrayList<OBJ>> pages;
	private int pageNumber;
	
	public BrowserGUI(TechClass tc, Player p, HashMap<String, String> placeholderMap,  Callback<Player> back) {
		this.tc = tc;
		this.p = p;
		this.placeholderMap = placeholderMap;
		this.back = back;
		allObjs = new HashMap<String, OBJ>();
		style = TechClass.getStyleFile().getGuiSetting(getStyleFileNode());
		search ="";
		pages = new ArrayList<ArrayList<OBJ>>();
	}
	
	/**
	 * Only reloads the map and leaves pages as they were, so call recalculatePages afterwards to
	 * show the change.
	 */
	public void refreshObjects() {
		allObjs = getObjectMap();
	}
	
	/**
	 * Walks the keys in HashMap order. Keys that contain the search term, ignoring case, are kept
	 * and cut into pages of 36; for example, 80 matches give pages of 36, 36 and 8.
	 */
	private void calculatePages() {
		
		pages = new ArrayList<ArrayList<OBJ>>();
		int perpage = 0;
		ArrayList<OBJ> current = new ArrayList<OBJ>();
		for (String key : allObjs.keySet()) {
			if (search != "") {
				if (!key.toLowerCase().contains(search.toLowerCase())) continue;
			}
			if (perpage == 36) {
				pages.add(new ArrayList<OBJ>(current));
				current.clear();
				perpage = 0;	
			}
			perpage+=1;
			OBJ e = allObjs.get(key);
			current.add(e);
		}
		if (!current.isEmpty()) pages.add(current);
		
		// Keeps at least one page so that open and getPageContent can index page 0 when nothing
		// matches.
		if (pages.isEmpty()) {
			pages.add(new ArrayList<OBJ>());
		}
		
	}
	
	public void recalculatePages() {
		calculatePages();
	}
	
	/**
	 * Applies the new filter and always shows the first page, because the old page number may no
	 * longer exist.
	 */
	public void search(String name) {
		search = name;
		calculatePages();
		open(0);
	}
	
	public void open(int page) {
		pageNumber = page;
		// Loads objects and pages on first use; an empty map is fetched again on each open.
		if (allObjs.isEmpty()) {
			allObjs = getObjectMap();
		}
		if (pages.isEmpty()) {
			calculatePages();
		}
		// Clamps a page past the end to the last page, e.g. open(5) with 3 pages shows page 2.
		if (pages.size() <= page) {
			open(pages.size() - 1);
			return;
		}
		InventoryView v = InventoryView.create(p, style, tc);
		String main_title = v.getSetting().getTitle();
		for (Map.Entry<String, String> e : placeholderMap.entrySet()) {
			main_title = main_title.replace(e.getKey(), e.getValue());
		}
		v.getSetting().setTitle(main_title);
		// While a search is active, its title replaces the configured title.
		if (!search.equalsIgnoreCase("")) {
			v.getSetting().setTitle("§7Searching for §e"+search);
		}
		
		for (Element element : getContent()) {
			v.putItem(element);
		}
		v.open();
	}
	
	/**
	 * Order matters because putItem gives items without a fixed slot the next free slot in this
	 * order: extra items, then buttons, then page entries.
	 */
	private ArrayList<Element> getContent(){
		ArrayList<Element> result = new ArrayList<Element>();
		
		result.addAll(getAdditionalFixedContent());
		result.addAll(getFixedContent());
		result.addAll(getPageContent());
		
		return result;
	}
	
	private ArrayList<Element> getPageContent(){
		
		ArrayList<Element> result = new ArrayList<Element>();
		for (OBJ obj : pages.get(pageNumber)) {
			result.add(getEntry(obj));
		}
		
		return result;
		
	}
	
	private ArrayList<Element> getFixedContent(){
		
		ArrayList<Element> result = new ArrayList<Element>();
		
		// The callbacks read pageNumber when clicked, so they step from whichever page is shown.
		if (pageNumber > 0) {
			result.add(new Element(style.getItem("previousPage"), new Callback<Player>() {

				@Override
				public void run(Player data) {
					open(pageNumber - 1);
				}
				
			}));
		}
		
		if (pages.size() > (pageNumber+1)) {
			result.add(new Element(style.getItem("nextPage"), new Callback<Player>() {

				@Override
				public void run(Player data) {
					open(pageNumber + 1);
				}
				
			}));
		}
		
		if (back != null) {
			result.add(new Element(style.getItem("backButton"), back));
		}
		
		if (search == "") {
			result.add(new Element(style.getItem("search"), new Callback<Player>() {

				@Override
				public void run(Player data) {
					data.closeInventory();
					// Closes the grid so that chat can be typed. Typed text applies the search;
					// cancelling reopens the current page.
					Textfield t = Textfield.create(data, "Type in a search term", tc);
					t.open(new Callback<String>() {

						@Override
						public void run(String input) {
							search(input);
							t.close();
						}
						
					}, new Callback<Player>() {

						@Override
						public void run(Player data) {
							open(pageNumber);
						}
						
					});
					
				}
				
			}));
		} else {
			result.add(new Element(style.getItem("closeSearch"), new Callback<Player>() {

				@Override
				public void run(Player data) {
					search("");
				}
				
			}));
		}
		
		return result;
	}

	public GuiSetting getStyle() {
		return style;
	}

	public int getPageNumber() {
		return pageNumber;
	};
	
	/**
	 * Page indexes run from 0 to the page count minus one.
	 */
	public ArrayList<OBJ> getPageContent(int page){
		return pages.get(page);
	}
	
	public ArrayList<OBJ> getShownContent(){
		return getPageContent(pageNumber);
	}
}
