/*
 * Query class that inherits from AnnotatedQuery and declares no members.
 */
package com.lanladex.ta.aa.dao.custom;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;

public class ReadCounterEventStatsByInputList extends AnnotatedQuery {
}
