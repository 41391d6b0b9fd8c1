/*
 * Runs selectors of the contract end to end against the databases that StandIns prepares, which
 * start() sets up once before any test. The read test seeds SQL Server and ALM template tables
 * with raw SQL and reads them back through rows(in(...)); values from one read, such as the
 * project's database name, feed the next selector. The write test inserts a report header, takes
 * its generated id from the insert callback, batch-inserts details under that id, reads them back
 * and checks that a repeated detail is rejected.
 */
package com.lanladex.ta.aa.dao;

import static com.lanladex.ta.aa.dao.StandIns.ALM_TEMPLATE;
import static com.lanladex.ta.aa.dao.StandIns.CONTRACT;
import static com.lanladex.ta.aa.dao.StandIns.MSSQL;
import static com.lanladex.ta.aa.dao.StandIns.in;
import static com.lanladex.ta.aa.dao.StandIns.rows;
import static com.lanladex.ta.aa.dao.StandIns.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.lanladex.ta.aa.dao.basic.BasicDAO;
import com.lanladex.ta.aa.dao.exceptions.InsertException;
import com.lanladex.ta.aa.dao.stream.MapStream;

/** Quality-center site-admin, project (releases, bugs, tests) and template-list reads, report header and detail batch through TechnologyInformationSystemsQuery. */
public class QualityCenterDaoTest {

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    @Test
    public void domainProjectReleaseAndBugsOfAProjectDatabase() throws Exception {
        // The project's database column is QCREPORTING_DB, the name of the in-memory SQL Server
        // database, so the later three-part names resolve to these same tables. Both bugs are
        // detected in cycle 1000 of release 100.
        sql(MSSQL, "INSERT INTO TD.DOMAINS VALUES (1, 'QA_RETAIL')",
            "INSERT INTO TD.PROJECTS VALUES (10, 'Checkout', 'QA_RETAIL', 'QCREPORTING_DB', 'Y')",
            "INSERT INTO TD.RELEASES (REL_ID, REL_NAME) VALUES (100, 'R2090.1')",
            "INSERT INTO TD.RELEASE_CYCLES VALUES (1000, 'Cycle 1', 100)",
            "INSERT INTO TD.BUG (BG_BUG_ID, BG_DETECTED_IN_RCYC, BG_STATUS, BG_SUMMARY) VALUES (1, 1000, 'Open', 'Till freezes')",
            "INSERT INTO TD.BUG (BG_BUG_ID, BG_DETECTED_IN_RCYC, BG_STATUS, BG_SUMMARY) VALUES (2, 1000, 'Closed', 'Typo')");

        assertEquals("QA_RETAIL", rows(in("readDomainNames", "domainId", 1)).get(0).get("domainName"));
        // The domain name is passed as the pattern QA_RET%, which matches QA_RETAIL.
        Map<String, Object> project = rows(in("readProjectsByDomainName", "domainName", "QA_RET%")).get(0);
        assertEquals("Checkout", project.get("projectName"));
        // This value is handed on as qcrDatabaseName to each project-level selector below.
        String projectDb = (String) project.get("databaseName");
        assertEquals("R2090.1", rows(in("readReleasesByReleaseId", "qcrDatabaseName", projectDb, "releaseId", 100))
            .get(0).get("releaseName"));
        // bugStatusList names the statuses to leave out (NOT IN)
        List<Map<String, Object>> bugs = rows(in("readBugByInputList", "qcrDatabaseName", projectDb, "releaseName", "R2090%",
            "bugStatusList", Arrays.asList("Closed")));
        // With Closed excluded, bug 2 drops out and only bug 1 ('Till freezes') remains.
        assertEquals(1, bugs.size());
        assertEquals("Till freezes", bugs.get(0).get("summary"));

        // Test 50 ran in cycle 1000 of release R2090.1 with status Passed. Passed is in
        // tcStatusList, and exactly that one run comes back.
        sql(MSSQL, "INSERT INTO TD.TEST (TS_TEST_ID, TS_NAME, TS_USER_TEMPLATE_04) VALUES (50, 'Pay by card', 'POS')",
            "INSERT INTO TD.TESTCYCL (TC_TESTCYCL_ID, TC_TEST_ID, TC_ASSIGN_RCYC, TC_STATUS) VALUES (500, 50, 1000, 'Passed')");
        List<Map<String, Object>> tests = rows(in("readTestDetailsByInputList", "qcrDatabaseName", projectDb,
            "releaseName", "R2090%", "tcStatusList", Arrays.asList("Passed", "Failed")));
        assertEquals(1, tests.size());
        assertEquals("Pay by card", tests.get(0).get("planTestName"));

        // This selector is mapped to the ALM template database, so these rows go there rather than
        // into QCREPORTING_DB. Row 2 has father 1, so alFatherId 1 returns it.
        sql(ALM_TEMPLATE, "INSERT INTO TD.ALL_LISTS VALUES (1, NULL, 'Severity')", "INSERT INTO TD.ALL_LISTS VALUES (2, 1, '1-CRITICAL')");
        assertEquals("1-CRITICAL", rows(in("readAllListsDetailsByInputList", "alFatherId", 1)).get(0).get("alDescription"));
    }

    @Test
    public void reportHeaderWithGeneratedIdAndDetailBatch() throws Exception {
        // The FMS project number is passed as a short, 4711.
        MapStream header = in("createQualityCenterTestReportHeader", "createSystemUserId", "qaqc", "qualityCenterDomainId", 1,
            "qualityCenterProjectId", 10, "qualityCenterFmsProjectNumber", (short) 4711, "qualityCenterReleaseId", 100,
            "qualityCenterTestResultLocationText", "http://127.0.0.1/results");
        header.addQualifier("returnGeneratedKey", true);
        // A one-element array lets the lambda store the key, because it may only capture
        // effectively final locals.
        Object[] id = new Object[1];
        // With returnGeneratedKey set, the callback's first argument carries the generated report
        // id.
        BasicDAO.insertObject(CONTRACT, 1, header, (target, success, count, query, inputs) -> id[0] = target);
        int reportId = (Integer) id[0];

        // Two details share the new report id but differ in test type, so the batch inserts two
        // rows and insertObject returns 2.
        MapStream details = in("createQualityCenterTestReportDetailBatch", "qualityCenterTestReportDetailList",
            Arrays.asList(detail(reportId, "SIT", true), detail(reportId, "UAT", false)));
        assertEquals(2, BasicDAO.insertObject(CONTRACT, 1, details));
        List<Map<String, Object>> rows = rows(in("readQualityCenterTestReportHeaderAndDetailByInputList",
            "qualityCenterTestReportId", reportId));
        assertEquals(2, rows.size());
        // The number is compared through Number, because the column may come back as Short or
        // Integer.
        assertEquals(4711, ((Number) rows.get(0).get("qualityCenterFmsProjectNumber")).intValue());
        assertEquals("SIT", rows.get(0).get("qualityCenterTestTypeName"));
        assertEquals(Boolean.TRUE, rows.get(0).get("arbRequiredFlag"));

        // The report already has a SIT detail from the batch above, so a second one must fail with
        // InsertException.
        try {
            BasicDAO.insertObject(CONTRACT, 1, in("createQualityCenterTestReportDetailBatch", "qualityCenterTestReportDetailList",
                Arrays.asList(detail(reportId, "SIT", true))));
            fail("the SIT detail of this report exists already");
        } catch (InsertException expected) {
            // duplicate key in the batch
        }
    }

    /**
     * Builds one element of qualityCenterTestReportDetailList, keyed by the input names the batch
     * selector reads.
     */
    private static Map<String, Object> detail(int reportId, String type, boolean arb) {
        Map<String, Object> row = new HashMap<>();
        row.put("qualityCenterTestReportId", reportId);
        row.put("qualityCenterTestTypeName", type);
        row.put("createSystemUserId", "qaqc");
        row.put("arbRequiredFlag", arb);
        return row;
    }
}
