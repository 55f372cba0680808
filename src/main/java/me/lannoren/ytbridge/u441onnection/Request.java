/*
 * Contract for request classes that expose their parsed results as a list.
 */
package me.lannoren.ytbridge.u441onnection;

import java.util.ArrayList;

public interface Request<REQ> {
	public ArrayList<REQ> get();
}
