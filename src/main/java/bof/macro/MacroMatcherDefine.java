/*
 * Parses an XML matcher definition into ID lists and tests a simple report against them. The
 * constructor calls loadFromXML, which reads every match element and fills the datasource,
 * business view or simple report list according to its type attribute. match is true when the
 * report's data source, business view or own id appears in the matching list. The field and
 * directory lists are reached only through accessors and play no part in matching.
 */
package bof.macro;

import bof.util.XmlUtility;

import com.freequery.report.SimpleReportBO;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 宏匹配条件定义类.
 */
public class MacroMatcherDefine {
	/**
	 * 可匹配的数据源ID
	 */
	List<String> datasourceIDList;
	/**
	 * 可匹配的业务视图ID
	 */
	List<String> businessViewIDList;
	/**
	 * 可匹配的简单报表ID
	 */
	List<String> simpleReportIDList;
	/**
	 * 字段ID
	 */
	List<String> fieldIDList;
	/**
	 * 目录ID
	 */
	List<String> dirIDList;
	
	
	
	public MacroMatcherDefine(String matcherDefine){
		// Parsing happens at construction, so a list stays null when the XML has no match element
		// of its type.
		loadFromXML(matcherDefine);
	}
	
	/**
	 * 判断简单报表是否符合MACRO定义
	 * @return 报表、其业务视图或数据源在定义中时返回true
	 */
	public boolean match(SimpleReportBO reportBO){
		String reportId = reportBO.getId();
		String bizViewId = reportBO.getBusinessViewId();
		// The data source id is read through the report's business view before any list is
		// checked. That view must therefore be present even when only report ids are listed.
		String dsId= reportBO.getBusinessView().getDataSourceID();
		
		// Lists are tried in the order datasource, business view, report, and the first hit
		// returns true. Null or empty lists never match. Example: a definition listing business
		// views b1 and b2 matches a report whose business view id is b2.
		if(datasourceIDList != null && datasourceIDList.size() > 0 && datasourceIDList.contains(dsId)){
			return true;
		}
		if(businessViewIDList!=null && businessViewIDList.size() > 0 &&  businessViewIDList.contains(bizViewId)){
			return true;
		}
		if(simpleReportIDList!=null && simpleReportIDList.size() > 0 &&  simpleReportIDList.contains(reportId)){
			return true;
		}
		return false;
	}
	
	/**
	 * 从XML定义解析
	 */
	public void loadFromXML(String xmlStr){
		Document doc = XmlUtility.parse(xmlStr);
		// getElementsByTagName searches the whole document, including nested match elements. A
		// type other than the three known values is ignored.
		NodeList list = doc.getElementsByTagName("match");
		
		for (int i = 0; i < list.getLength(); i++) {
			Element n = (Element)list.item(i);
			if(n.getAttribute("type").equals("datasource")){
				setDataSource(n);
			} else if (n.getAttribute("type").equals("businessview")) {
				setBusinessView(n);
			} else if (n.getAttribute("type").equals("simplereport")) {
				setSimpleReport(n);
			}
		}
	}
	
	private void setBusinessView(Element e){
		// Each call replaces the list, so if a type appears in two match elements only the last
		// one's items remain. Reloading keeps the lists of types that are absent from the new XML.
		this.businessViewIDList = new ArrayList<String>();
		// Each matchItem descendant adds its id attribute, which DOM returns as an empty string
		// when the attribute is absent.
		NodeList list = e.getElementsByTagName("matchItem");
		for (int i = 0; i < list.getLength(); i++) {
			Element it = (Element)list.item(i);
			this.businessViewIDList.add(it.getAttribute("id"));
		}
	}
	
	private void setDataSource(Element e){
		this.datasourceIDList = new ArrayList<String>();
		NodeList list = e.getElementsByTagName("matchItem");
		for (int i = 0; i < list.getLength(); i++) {
			Element it = (Element)list.item(i);
			this.datasourceIDList.add(it.getAttribute("id"));
		}
	}
	
	private void setSimpleReport(Element e){
		this.simpleReportIDList = new ArrayList<String>();
		NodeList list = e.getElementsByTagName("matchItem");
		for (int i = 0; i < list.getLength(); i++) {
			Element it = (Element)list.item(i);
			this.simpleReportIDList.add(it.getAttribute("id"));
		}
	}
	
	public List<String> getDatasourceIDList() {
		return datasourceIDList;
	}
	public void setDatasourceIDList(List<String> datasourceIDList) {
		this.datasourceIDList = datasourceIDList;
	}
	public List<String> getBusinessViewIDList() {
		return businessViewIDList;
	}
	public void setBusinessViewIDList(List<String> businessViewIDList) {
		this.businessViewIDList = businessViewIDList;
	}
	public List<String> getSimpleReportIDList() {
		return simpleReportIDList;
	}
	public void setSimpleReportIDList(List<String> simpleReportIDList) {
		this.simpleReportIDList = simpleReportIDList;
	}
	public List<String> getFieldIDList() {
		return fieldIDList;
	}
	public void setFieldIDList(List<String> fieldIDList) {
		this.fieldIDList = fieldIDList;
	}
	public List<String> getDirIDList() {
		return dirIDList;
	}
	public void setDirIDList(List<String> dirIDList) {
		this.dirIDList = dirIDList;
	}
	
	
}
