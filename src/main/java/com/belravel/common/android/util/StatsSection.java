/*
 * A typed ArrayList that adds no state or behaviour of its own.
 */
package com.belravel.common.android.util;

import java.util.ArrayList;

/**
 * A section of stat rows of one type.
 */
public class StatsSection<T> extends ArrayList<T> {
	private static final long serialVersionUID = 8063262839473935121L;
}
