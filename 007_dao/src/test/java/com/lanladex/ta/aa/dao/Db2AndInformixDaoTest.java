/*
 * Runs the 007 layer's selectors through a single contract, CONTRACT, where the selector name in
 * each MapStream picks the query, against the DB2 and Informix databases that StandIns prepares.
 * Tests seed rows with sql(DB2 or INFORMIX, ...), write through insertObject or updateObject, and
 * check the results with rows(...), which takes only the inputs. They cover sub-system parameters,
 * the replenishment job exception log, preferences, time zones and regions, entity control, change
 * requests, the reachability check, missing synonyms and distinct language codes.
 */
package com.lanladex.ta.aa.dao;

import static com.lanladex.ta.aa.dao.StandIns.CONTRACT;
import static com.lanladex.ta.aa.dao.StandIns.DB2;
import static com.lanladex.ta.aa.dao.StandIns.INFORMIX;
import static com.lanladex.ta.aa.dao.StandIns.in;
import static com.lanladex.ta.aa.dao.StandIns.rows;
import static com.lanladex.ta.aa.dao.StandIns.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.lanladex.ta.aa.dao.basic.BasicDAO;
import com.lanladex.ta.aa.dao.exceptions.InsertException;
import com.lanladex.ta.aa.dao.stream.MapStream;

/**
 * Truckload parameters and job exception log, user preferences, time region/zone, entity
 * control, ServiceNow change requests, synonyms (DB2) and distinct language codes (Informix)
 * through TechnologyInformationSystemsQuery.
 */
public class Db2AndInformixDaoTest {

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    @Test
    public void truckloadParameterAndJobExceptionLog() throws Exception {
        sql(DB2, "INSERT INTO SUB_SYS_CTRL_PARM VALUES ('QATL', 'MAX_TRUCKS', '12')");
        // The read filters on both the system code and the parameter name.
        assertEquals("12", rows(in("readSubSystemControlParameterByInputList", "subSystemCode", "QATL",
            "subSystemParameterName", "MAX_TRUCKS")).get(0).get("subSystemParameterValue"));
        // Logs ids 41 and 42, so the maximum read returns the highest id, 42.
        BasicDAO.insertObject(CONTRACT, 1, exceptionLog(41));
        BasicDAO.insertObject(CONTRACT, 1, exceptionLog(42));
        assertEquals(42, ((Number) rows(in("readMaximumCentralReplenishmentJobExceptionLogByInputList")).get(0)
            .get("maximumCentralReplenishmentJobLogId")).intValue());
        try {
            // Inserting id 42 again collides with the existing key and must raise InsertException.
            BasicDAO.insertObject(CONTRACT, 1, exceptionLog(42));
            fail("log id 42 exists already");
        } catch (InsertException expected) {
            // DB2 SQLCODE -803
        }
    }

    /**
     * Builds the insert inputs for one exception log with the given id and the current time;
     * businessUnitId and skuNumber are added as explicit nulls.
     */
    private static MapStream exceptionLog(int id) throws Exception {
        MapStream log = in("createCentralReplenishmentJobExceptionLog", "centralReplenishmentJobLogId", id,
            "lastUpdateProgramId", "QATL", "centralReplenishmentJobExceptionCode", (short) 3,
            "centralReplenishmentJobExceptionTimestamp", new Timestamp(System.currentTimeMillis()),
            "centralReplenishmentJobRequestId", (short) 1, "errorReasonText", "no truck");
        log.putAllowNull("businessUnitId", null);
        log.putAllowNull("skuNumber", null);
        return log;
    }

    @Test
    public void preferencesTimeZonesEntityControlAndChangeRequests() throws Exception {
        // The application is created without a comment, and the update supplies only
        // additionalCommentText; the read then shows the name kept and the comment set.
        MapStream app = in("createPreferenceApplication", "preferenceApplicationId", "QAAPP", "applicationName", "Ordering");
        app.putAllowNull("additionalCommentText", null);
        BasicDAO.insertObject(CONTRACT, 1, app);
        BasicDAO.updateObject(CONTRACT, 1, in("updatePreferenceApplication", "preferenceApplicationId", "QAAPP",
            "additionalCommentText", "store ordering"));
        Map<String, Object> appRow = rows(in("readPreferenceApplicationByInputList", "preferenceApplicationId", "QAAPP")).get(0);
        assertEquals("Ordering", appRow.get("applicationName"));
        assertEquals("store ordering", appRow.get("additionalCommentText"));

        // Zone 5 has the offset -5.00, and region 9 refers to zone 5.
        sql(DB2, "INSERT INTO TM_ZONE VALUES (5, -5.00, 'QA', CURRENT_TIMESTAMP)",
            "INSERT INTO TM_RGN VALUES (9, 'America/New_York', 5, 4, 'QA', CURRENT_TIMESTAMP, 'Eastern', 1.00)");
        // compareTo ignores scale, so -5 matches the stored -5.00, whereas BigDecimal.equals would
        // fail because it also compares scale.
        assertEquals(0, new BigDecimal("-5").compareTo((BigDecimal) rows(in("readTimeZoneByInputList", "timeZoneId", (short) 5))
            .get(0).get("greenwichMeanTimeAdjustHours")));
        assertEquals("America/New_York", rows(in("readTimeRegionByInputList", "timeRegionId", (short) 9)).get(0).get("unixTimeZoneId"));

        // The flags go in as true and false and come back as Boolean objects; the id range is 100
        // to 999.
        MapStream entity = in("createEntityControl", "entityName", "QA_TICKET", "systemGenerateIdFlag", true,
            "automatedRollOverFlag", false, "minimumEntityId", 100, "maximumEntityId", 999, "lastUpdateProgramId", "QAPGM");
        for (String nullable : new String[] {"entityIdElementName", "nextAvailableEntityId", "nextAvailableCharacterId",
            "entityIdLength", "minimumCharacterEntityId", "maximumCharacterEntityId"}) {
            entity.putAllowNull(nullable, null);
        }
        BasicDAO.insertObject(CONTRACT, 1, entity);
        Map<String, Object> control = rows(in("readEntityControlByInputList", "entityName", "QA_TICKET")).get(0);
        assertEquals(Boolean.TRUE, control.get("systemGenerateIdFlag"));
        assertEquals(Boolean.FALSE, control.get("automatedRollOverFlag"));
        assertEquals(999, ((Number) control.get("maximumEntityId")).intValue());
        // The update sets maximumEntityId to 500 and passes entityIdElementName as an explicit
        // null; the second read must see 500.
        MapStream update = in("updateEntityControl", "entityName", "QA_TICKET", "maximumEntityId", 500);
        update.putAllowNull("entityIdElementName", null);
        BasicDAO.updateObject(CONTRACT, 1, update);
        assertEquals(500, ((Number) rows(in("readEntityControlByInputList", "entityName", "QA_TICKET")).get(0)
            .get("maximumEntityId")).intValue());

        // One date serves as the create date, the planned start and the planned end, and the read
        // must return a plannedStartDate equal to it.
        Date day = Date.valueOf("2090-03-01");
        BasicDAO.insertObject(CONTRACT, 1, in("createServiceNowChangeRequest", "changeRequestId", "CHG0090001",
            "requesterName", "Wayland", "changeRequestCreateDate", day, "plannedStartDate", day, "plannedEndDate", day,
            "changeAssigmentToName", "Ops", "approvalStatusText", "approved", "changeRequestStatusCode", (short) 2,
            "changeRequestShortDescription", "patch tills", "changeAutomatedTypeText", "manual", "fin_mgt_sysProjectId", "F-9"));
        Map<String, Object> change = rows(in("readServiceNowChangeRequestByInputList", "changeRequestId", "CHG0090001")).get(0);
        assertEquals("patch tills", change.get("changeRequestShortDescription"));
        assertEquals(day, change.get("plannedStartDate"));
    }

    @Test
    public void reachableDb2IsReportedAvailable() throws Exception {
        // An existence read with no inputs, expected to be TRUE while the DB2 database is
        // reachable.
        assertEquals(Boolean.TRUE, BasicDAO.getObject(CONTRACT, 1, in("readSystemDummyForExistence")));
    }

    @Test
    public void synonymsForTablesThatLackThem() throws Exception {
        // TM_ZONE must start out among the tables that lack a synonym.
        assertTrue(tablesWithoutSynonym().contains("TM_ZONE"));
        // Each synonym is its own MapStream with tableName and creatorName, and the batch insert
        // takes a list of them under createSynonymList.
        MapStream synonym = new MapStream();
        synonym.put("tableName", "TM_ZONE");
        synonym.put("creatorName", "PUBLIC");
        BasicDAO.insertObject(CONTRACT, 1, in("createSynonymBatch", "createSynonymList", Collections.singletonList(synonym)));
        assertFalse(tablesWithoutSynonym().contains("TM_ZONE"));
    }

    /**
     * Collects the tableName of every row the synonyms read returns.
     */
    private static List<Object> tablesWithoutSynonym() throws Exception {
        List<Object> names = new java.util.ArrayList<>();
        for (Map<String, Object> row : rows(in("readSynonymsByInputList"))) {
            names.add(row.get("tableName"));
        }
        return names;
    }

    @Test
    public void distinctLanguageCodesFromInformix() throws Exception {
        // en_US is inserted twice, so the distinct read yields two codes.
        sql(INFORMIX, "INSERT INTO LANG VALUES ('en_US')", "INSERT INTO LANG VALUES ('en_US')", "INSERT INTO LANG VALUES ('fr_CA')");
        List<Map<String, Object>> codes = rows(in("readDistinctLanguageCode"));
        assertEquals(2, codes.size());
        // Map equality compares entries only, so the row equals Map.of(...) exactly when it holds
        // the single entry languageCode=fr_CA.
        assertTrue(codes.contains(Map.of("languageCode", "fr_CA")));
    }
}
