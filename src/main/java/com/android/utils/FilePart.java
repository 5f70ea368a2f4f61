/*
 * Collects upload file paths by form field name; repeated adds under the same name build up a list
 * rather than replacing the earlier path.
 */
package com.android.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilePart {

	private Map<String, List<String> > files = new HashMap<>();

	public Map<String, List<String> > getFiles() {
		return files;
	}

	public void addPart(String name, String path) {
		if (files == null) {
			files = new HashMap<>();
		}
		// The first path for a name creates its list; paths later added under that name are
		// appended in call order, and duplicates are kept.
		if (files.get(name) == null) {
			files.put(name, new ArrayList<String>());
		}
		files.get(name).add(path);
	}

}
