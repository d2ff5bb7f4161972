/*
 * Pairs two maps, byName and byId, that ItemListContent passes to each CosmeticCard.
 */
package app.ui4;

import java.util.Map;

public final class LookupMaps {
	public final Map byName;
	public final Map byId;

	public LookupMaps(Map byName, Map byId) {
		this.byName = byName;
		this.byId = byId;
	}
}
