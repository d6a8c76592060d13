/*
 * Enumerates resource kinds, spanning queries, reports, macro libraries, pages and dashlets.
 */
package bof.macro;

public enum ResourceType {
  olapQuery,
  simpleReport,
  MyResource,
  MacroLibrary,
  Dashboard,
  page,
  chartDashlet,
  folderDashlet,
  simpleReportDashlet;
}
