// Stand-in for the maker's commons library (not available here): only what this project calls.
package com.zennerix.commons.export;

import java.util.List;

import lombok.Data;

/**
 * An export table: the header names (comma-separated) and the rows.
 */
@Data
public class ExportModel {

    private String headNames;

    private List<ExportDataRow> dataRowList;
}
