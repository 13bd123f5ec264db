/** Stand-in for AMap's search SDK (com.amap.api.services.poisearch.PoiResult), not the real library: one page of places found for a PoiSearch.Query. */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.List;

public final class PoiResult {
    private final PoiSearch.Query query;
    private final ArrayList<PoiItem> pois;
    private final List<SuggestionCity> suggestionCities;

    PoiResult(PoiSearch.Query query, ArrayList<PoiItem> pois, List<SuggestionCity> suggestionCities) {
        this.query = query;
        this.pois = pois;
        this.suggestionCities = suggestionCities;
    }

    /** The very Query object the search was made with. */
    public PoiSearch.Query getQuery() {
        return query;
    }

    /** The places on the asked page (possibly empty, never null). */
    public ArrayList<PoiItem> getPois() {
        return pois;
    }

    /** When nothing matched in the asked city: other cities with matching places. */
    public List<SuggestionCity> getSearchSuggestionCitys() {
        return new ArrayList<>(suggestionCities);
    }
}
