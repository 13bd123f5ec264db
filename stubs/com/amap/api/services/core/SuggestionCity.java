/** Stand-in for AMap's search SDK (com.amap.api.services.core.SuggestionCity), not the real library: another city that has places matching the keyword (the app only asks for the list, so it holds nothing). */
package com.amap.api.services.core;

public class SuggestionCity {
}
