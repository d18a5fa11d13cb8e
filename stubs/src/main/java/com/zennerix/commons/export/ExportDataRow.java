// Stand-in for the maker's commons library (not available here): only what this project calls.
package com.zennerix.commons.export;

import java.util.List;

import lombok.Data;

/**
 * One row of an export: the cell texts in column order.
 */
@Data
public class ExportDataRow {

    private List<String> dataColumnList;
}
