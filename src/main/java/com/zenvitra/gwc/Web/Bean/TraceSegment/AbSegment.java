package com.zenvitra.gwc.Web.Bean.TraceSegment;

/**
 * 轨迹分段的基类：ParentSegment（一天）和 ChildSegment（一天里的一段）
 */
public abstract class AbSegment {
}
