/*
 * Rewrites customer-member parameter ids in every stored macro guide so they are built from the
 * hierarchy name, not its alias, and rewrites the same ids in the script of the guide's action
 * module. doUpgrade walks each t_macroguide row and parses its XML content. It resolves each alias
 * through getHierNameByAlias against the guide's source or target resource and collects old-to-new
 * ids in a map. Only when that map is non-empty does it fetch the script with getScriptByActionId
 * and write the XML and the script back through doUpdateText. On Oracle both text columns are
 * handled as CLOBs, elsewhere as plain strings, and any exception stops the loop, is logged and
 * gives false.
 */
package bof.macro.upgrade;

import bof.repository.UpgradeTask;
import bof.util.DBType;
import bof.util.XmlUtility;

import java.io.BufferedReader;
import java.io.Writer;
import java.lang.reflect.Method;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UpgradeTask_0_0_20 extends UpgradeTask {

    /**
     * Rows are written while the select over t_macroguide is still open, and nothing here commits
     * or rolls back, so whether earlier rows persist after a later failure depends on the caller's
     * connection.
     */
    public boolean doUpgrade(Connection conn, DBType type) {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            String sql = "select c_id,c_name,c_content,c_resourceid,c_metainfo,c_linkid,c_actionid from t_macroguide";
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            while (rs.next()) {
                String id = rs.getString(1);
                String actionId = rs.getString(7);

                String content = "";
                // On Oracle the content column is read as a CLOB, line by line, each line ending
                // in "\n".
                if (((type == DBType.ORACLE) || (type == DBType.ORACLE_OCI))) {
                    content = readLines(rs.getClob(3));
                } else {
                    content = rs.getString(3);
                }

                // Any exception thrown while parsing reaches the catch below and fails the whole
                // upgrade, not just this row.
                Document doc = XmlUtility.parse(content);
                Element rootNode = doc.getDocumentElement();
                // DOM getAttribute returns an empty string for a missing attribute, so a guide
                // without these attributes searches with an empty resource id and usually keeps
                // the alias.
                String sResId = rootNode.getAttribute("sresourceid");
                String tResId = rootNode.getAttribute("tresourceid");

                // Maps each old id to its new id, both without the leading @, so that they match
                // bare ids in the script.
                Map<String, String> paramMap = new HashMap<>();
                NodeList actionsNode = rootNode.getElementsByTagName("action");
                if (actionsNode != null && actionsNode.getLength() > 0) {
                    // Only the first action element is used, and getElementsByTagName returns item
                    // elements at any depth beneath it, not only its direct children.
                    NodeList itemNodeList = ((Element) actionsNode.item(0)).getElementsByTagName("item");

                    for (int i = 0; i < itemNodeList.getLength(); i++) {
                        Element itemNode = (Element) itemNodeList.item(i);
                        String paramId = itemNode.getAttribute("paramid");
                        String paramSource = itemNode.getAttribute("paramsource");
                        // paramid is resolved against the target resource tResId. Example: alias A
                        // whose hierarchy is named [Dim].[Hier] turns _BOF_Dice_CustomerMember_A
                        // into _BOF_Dice_CustomerMember__Dim___Hier_, since each [, ] and .
                        // becomes _.
                        if (paramId.startsWith("_BOF_Dice_CustomerMember_")) {
                            String hierAlias = paramId.replace("_BOF_Dice_CustomerMember_", "");
                            String hierName = getHierNameByAlias(conn, type, tResId, hierAlias);
                            String newParamId =
                                    "_BOF_Dice_CustomerMember_" + hierName.replace('[', '_').replace(']', '_').replace('.', '_');
                            paramMap.put(paramId, newParamId);
                            itemNode.setAttribute("paramid", newParamId);
                        }
                        // paramsource is resolved against the source resource sResId instead, and
                        // both checks run, so one item can have both attributes rewritten.
                        if (paramSource.startsWith("@_BOF_Dice_CustomerMember_")) {
                            String hierAlias = paramSource.replace("@_BOF_Dice_CustomerMember_", "");
                            String hierName = getHierNameByAlias(conn, type, sResId, hierAlias);
                            String newParamId =
                                    "@_BOF_Dice_CustomerMember_" + hierName.replace('[', '_').replace(']', '_').replace('.', '_');
                            itemNode.setAttribute("paramsource", newParamId);
                            paramMap.put(paramSource.replace("@", ""), newParamId.replace("@", ""));
                        }

                    }
                }
                if (paramMap.keySet().size() > 0) {
                    // A missing module row gives an empty string, which passes through the
                    // replacement unchanged and is then written back.
                    String script = this.getScriptByActionId(conn, type, actionId);
                    // All old ids are replaced in one pass, the longest first, so an old id that
                    // is the start of another old id leaves that other id alone. A null script
                    // stays null.
                    if (script != null) {
                        String oldParamIds = paramMap.keySet().stream().sorted(Comparator.comparingInt(String::length).reversed())
                                .map(Pattern::quote).collect(Collectors.joining("|"));
                        script = Pattern.compile(oldParamIds).matcher(script)
                                .replaceAll(m -> Matcher.quoteReplacement(paramMap.get(m.group())));
                    }

                    String updateContentOracle = "select c_content from t_macroguide where c_id = ? for update";
                    String updateContentOther = "update t_macroguide set c_content = ? where c_id = ?";
                    // The saved XML is stored without its UTF-8 declaration; only that exact
                    // declaration text is removed.
                    doUpdateText(conn, type, id, XmlUtility.save(doc).replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", ""),
                            updateContentOracle, updateContentOther);


                    String updateScriptOracle = "select c_script from t_macromodule where c_id = ? for update";
                    String updateScriptOther = "update t_macromodule set c_script = ? where c_id = ?";
                    doUpdateText(conn, type, actionId, script, updateScriptOracle, updateScriptOther);
                }

            }
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).error("upgrade failed", ex);
            return false;
        } finally {
            // Close failures are ignored, including the case where the statement or result set was
            // never created.
            try {
                rs.close();
            } catch (Exception e) {
            }
            try {
                ps.close();
            } catch (Exception e) {
            }
        }
        return true;
    }

    public String getNewVersion() {
        return "0.0.21";
    }

    /**
     * Returns "" when no module row has the id; on non-Oracle a null column gives null, while on
     * Oracle a null CLOB gives "" through readLines.
     */
    public String getScriptByActionId(Connection conn, DBType type, String actionId) throws Exception {
        PreparedStatement ps = null;
        ResultSet rs = null;
        String script = "";
        try {
            String sql = " select c_script from t_macromodule where c_id = ?";
            ps = conn.prepareStatement(sql);
            ps.setString(1, actionId);
            rs = ps.executeQuery();
            if (rs.next()) {
                if (((type == DBType.ORACLE) || (type == DBType.ORACLE_OCI))) {
                    script = readLines(rs.getClob(1));
                } else {
                    script = rs.getString(1);
                }
            }
        } catch (Exception e) {
            throw e;
        } finally {
            try {
                rs.close();
            } catch (Exception e) {
            }
            try {
                ps.close();
            } catch (Exception e) {
            }
        }
        return script;
    }

    /**
     * Reads a CLOB line by line, each line ending in "\n"; a null CLOB gives "".
     */
    private static String readLines(Clob clob) throws Exception {
        String text = "";
        if (clob != null) {
            try (BufferedReader br = new BufferedReader(clob.getCharacterStream())) {
                String s = br.readLine();
                while (s != null) {
                    // readLine drops each terminator, so \r\n and \r endings come back as \n, and
                    // any non-empty result ends in \n.
                    text += s + "\n";
                    s = br.readLine();
                }
            }
        }
        return text;
    }

    /**
     * Writes text into one column of the row whose c_id is id: on Oracle through oracleSql, a
     * select of that column for update, and elsewhere through otherSql, an update taking the text
     * first and the id second.
     */
    public void doUpdateText(Connection conn, DBType type, String id, String text, String oracleSql, String otherSql)
            throws Exception {
        ResultSet rs = null;
        PreparedStatement ps = null;
        try {
            if (((type == DBType.ORACLE) || (type == DBType.ORACLE_OCI))) {
                Clob c = null;
                ps = conn.prepareStatement(oracleSql);
                ps.setString(1, id);
                rs = ps.executeQuery();
                // A missing row or a null CLOB is left as it is, as the update on other databases
                // changes no row or keeps the null.
                if (!rs.next()) {
                    return;
                }
                c = rs.getClob(1);
                if (c == null) {
                    return;
                }
                // The writer comes from the driver's CLOB class through a reflected
                // getCharacterOutputStream call, made while the select for update holds the row.
                Method method = c.getClass().getMethod("getCharacterOutputStream");
                try (Writer writer = (Writer) method.invoke(c)) {
                    writer.write(text);
                    writer.flush();
                }
                ps.setClob(1, c);
            } else {
                ps = conn.prepareStatement(otherSql);
                ps.setString(2, id);
                ps.setString(1, text);
                ps.executeUpdate();
                ps.close();
            }
        } finally {
            try {
                rs.close();
            } catch (Exception e) {
            }
            try {
                ps.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Joins the query resid to its cube, the cube's dimensions and their hierarchies, and matches
     * the alias; with no row the alias itself is returned, and with several rows the last one read
     * wins.
     */
    public String getHierNameByAlias(Connection conn, DBType type, String resid, String alias) throws Exception {
        PreparedStatement ps = null;
        ResultSet rs = null;
        String name = alias;
        try {
            String sql = "select t_ap_hierarchy.c_name from t_ap_query, t_ap_hierarchy, t_ap_dim, t_ap_cube where " +
                    "t_ap_cube.c_id = t_ap_dim.c_cubeid and t_ap_hierarchy.c_dimid = t_ap_dim.c_id and " +
                    "t_ap_query.c_cubeid = t_ap_cube.c_id and t_ap_query.c_id = ? and t_ap_hierarchy.c_alias = ?";
            ps = conn.prepareStatement(sql);
            ps.setString(1, resid);
            ps.setString(2, alias);
            rs = ps.executeQuery();
            while (rs.next()) {
                name = rs.getString(1);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            try {
                rs.close();
            } catch (Exception e) {
            }
            try {
                ps.close();
            } catch (Exception e) {
            }
        }
        return name;
    }

}
