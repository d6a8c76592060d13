// Stand-in for the host platform: a report business object with its business view.
package com.freequery.report;

public class SimpleReportBO {
	private final String id;
	private final BusinessView businessView;

	public SimpleReportBO(String id, String businessViewId, String dataSourceId) {
		this.id = id;
		this.businessView = new BusinessView(businessViewId, dataSourceId);
	}

	public String getId() {
		return id;
	}

	public String getBusinessViewId() {
		return businessView.id;
	}

	public BusinessView getBusinessView() {
		return businessView;
	}

	public static class BusinessView {
		private final String id;
		private final String dataSourceId;

		BusinessView(String id, String dataSourceId) {
			this.id = id;
			this.dataSourceId = dataSourceId;
		}

		public String getDataSourceID() {
			return dataSourceId;
		}
	}
}
