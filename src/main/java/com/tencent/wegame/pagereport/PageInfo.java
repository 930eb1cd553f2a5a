package com.tencent.wegame.pagereport;

import com.tencent.privaza.pagereport.ReportMode;

import java.util.Properties;

/**
 * A page (activity or fragment) that tells how it is named and reported. Its implementers override these as
 * methods (getPageName() ...), unlike com.tencent.privaza.pagereport.PageInfo, whose implementers override properties.
 */
public interface PageInfo {

    String getPageName();

    default String getPageTag() {
        return "";
    }

    default Properties getAttachedProperties() {
        return null;
    }

    default Properties getExtraProperties() {
        return null;
    }

    default ReportMode getReportMode() {
        return ReportMode.NONE;
    }
}
