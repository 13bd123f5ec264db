/**
 * Stand-in for AMap's search SDK (com.amap.api.services.poisearch.PoiSearch), not the real library
 * (which only asks AMap's servers): searches the small list of places in places.tsv next to this
 * class. A place matches when the keyword is part of its name or address, the category (if any) part
 * of its type, and it lies in the query's city (if one is given; with cityLimit off, places elsewhere
 * follow those in the city). Results are paged by the query's page size and page number (the first
 * page is 1; 0 counts as 1). searchPOIAsyn works on a background thread and answers the listener on
 * the main thread with 1000 (AMap's success code), or 1900 if the list cannot be read.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class PoiSearch {
    static final int CODE_SUCCESS = 1000;
    static final int CODE_UNKNOWN_ERROR = 1900;
    private static final int DEFAULT_PAGE_SIZE = 20;

    private static List<PoiItem> places;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = DEFAULT_PAGE_SIZE;
        private int pageNum = 1;
        private boolean cityLimit;

        /** keyword, category (type) and city; any may be empty. */
        public Query(String query, String ctgr, String city) {
            this.queryString = query != null ? query : "";
            this.category = ctgr != null ? ctgr : "";
            this.city = city != null ? city : "";
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize > 0 ? pageSize : DEFAULT_PAGE_SIZE;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public boolean getCityLimit() {
            return cityLimit;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        /** Not kept: the places have no sub-places. */
        public void requireSubPois(boolean requireSubPois) {
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Query q = query;
        final OnPoiSearchListener l = listener;
        Thread worker = new Thread(() -> {
            PoiResult result = null;
            int code;
            try {
                result = search(q, loadPlaces());
                code = CODE_SUCCESS;
            } catch (IOException | RuntimeException e) {
                code = CODE_UNKNOWN_ERROR;
            }
            final PoiResult r = result;
            final int c = code;
            if (l != null) mainHandler.post(() -> l.onPoiSearched(r, c));
        }, "PoiSearch");
        worker.setDaemon(true);
        worker.start();
    }

    private static PoiResult search(Query q, List<PoiItem> all) {
        String keyword = q.getQueryString().trim().toLowerCase(Locale.ROOT);
        String category = q.getCategory().trim();
        String city = q.getCity().trim();

        List<PoiItem> inCity = new ArrayList<>();
        List<PoiItem> elsewhere = new ArrayList<>();
        for (PoiItem p : all) {
            boolean nameOrAddress = p.getTitle().toLowerCase(Locale.ROOT).contains(keyword)
                    || p.getSnippet().toLowerCase(Locale.ROOT).contains(keyword);
            boolean type = category.isEmpty() || p.getTypeDes().contains(category);
            if (!nameOrAddress || !type) continue;
            if (city.isEmpty() || inCity(p, city)) inCity.add(p);
            else elsewhere.add(p);
        }

        List<PoiItem> matches = new ArrayList<>(inCity);
        if (!q.getCityLimit()) matches.addAll(elsewhere);

        int size = q.getPageSize();
        int page = Math.max(1, q.getPageNum());
        int from = Math.min(matches.size(), (page - 1) * size);
        int to = Math.min(matches.size(), from + size);

        List<SuggestionCity> suggestions = new ArrayList<>();
        if (matches.isEmpty() && !elsewhere.isEmpty()) {
            Set<String> cities = new HashSet<>();
            for (PoiItem p : elsewhere) {
                if (cities.add(p.getCityName())) suggestions.add(new SuggestionCity());
            }
        }
        return new PoiResult(q, new ArrayList<>(matches.subList(from, to)), suggestions);
    }

    /** The city may be given as a name, with or without 市, or as a city code. */
    private static boolean inCity(PoiItem p, String city) {
        String name = city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
        return (!name.isEmpty() && p.getCityName().startsWith(name)) || city.equals(p.getCityCode());
    }

    /** The places in places.tsv, read once; GeocodeSearch reads them here too. */
    public static synchronized List<PoiItem> loadPlaces() throws IOException {
        if (places != null) return places;
        InputStream in = PoiSearch.class.getResourceAsStream("places.tsv");
        if (in == null) throw new IOException("places.tsv not found next to PoiSearch");
        List<PoiItem> loaded = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) continue;
                String[] f = line.split("\t");
                if (f.length < 9) continue;
                LatLonPoint point = new LatLonPoint(Double.parseDouble(f[7]), Double.parseDouble(f[8]));
                PoiItem item = new PoiItem(point, f[0], f[2]);
                item.setTypeDes(f[1]);
                item.setProvinceName(f[3]);
                item.setCityName(f[4]);
                item.setAdName(f[5]);
                item.setCityCode(f[6]);
                loaded.add(item);
            }
        }
        places = Collections.unmodifiableList(loaded);
        return places;
    }
}
