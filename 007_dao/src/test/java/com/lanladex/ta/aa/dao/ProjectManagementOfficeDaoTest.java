/*
 * Runs the project-management-office selectors through CONTRACT against the SQL Server database
 * from StandIns. The test seeds vendor 7 with its name and e-mail, a status description and three
 * rates. It creates a work order, takes the generated id from the insert callback, and then adds
 * an approval for that order and approves it. The later reads use that id and project number 90210
 * to check the joined vendor and status descriptions, the approver, the vendor e-mail and the
 * number of rates.
 */
package com.lanladex.ta.aa.dao;

import static com.lanladex.ta.aa.dao.StandIns.CONTRACT;
import static com.lanladex.ta.aa.dao.StandIns.MSSQL;
import static com.lanladex.ta.aa.dao.StandIns.in;
import static com.lanladex.ta.aa.dao.StandIns.rows;
import static com.lanladex.ta.aa.dao.StandIns.sql;
import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.lanladex.ta.aa.dao.basic.BasicDAO;
import com.lanladex.ta.aa.dao.stream.MapStream;

/** PMO work order with approval, vendor and rate reads through TechnologyInformationSystemsQuery on the SQL Server stand-in. */
public class ProjectManagementOfficeDaoTest {

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    @Test
    public void workOrderApprovalVendorAndRates() throws Exception {
        // Vendor 7 gets two rates for skill 31 and one for skill 32.
        sql(MSSQL, "INSERT INTO PMO_VNDR_CD VALUES (7, 'vendor7@example.invalid')",
            "INSERT INTO N_PMO_VNDR VALUES (7, 'en_US', 'V7', 'V7', 'Vendor Seven')",
            "INSERT INTO N_PMO_WRKORD_STAT VALUES (2, 'en_US', 'SUB', 'SUB', 'Submitted')",
            "INSERT INTO PMO_MSTR_RT (PMO_VNDR_CD, PMO_REQD_SKIL_CD, PMO_HRLY_RT_AMT) VALUES (7, 31, 95.00)",
            "INSERT INTO PMO_MSTR_RT (PMO_VNDR_CD, PMO_REQD_SKIL_CD, PMO_HRLY_RT_AMT) VALUES (7, 31, 105.00)",
            "INSERT INTO PMO_MSTR_RT (PMO_VNDR_CD, PMO_REQD_SKIL_CD, PMO_HRLY_RT_AMT) VALUES (7, 32, 80.00)");

        MapStream order = in("createProjectManagementOfficeWorkOrder", "fmsProjectNumber", 90210, "requesterSystemUserId", "qareq",
            "projectManagementOfficeRequestTypeCode", (short) 1, "projectManagementOfficeVendorCode", (short) 7,
            "projectManagementOfficeWorkOrderStatusCode", (short) 2, "projectManagerSystemUserId", "qapm",
            "resourceManagerSystemUserId", "qarm", "previousMonthAdjustFlag", false, "projectManagementOfficeBillDsptFlag", false);
        // The optional order columns are added as explicit nulls.
        for (String nullable : new String[] {"odrManagerSystemUserId", "referenceProjectManagementOfficeWorkOrderId",
            "projectManagementOfficeWorkOrderDescription", "projectManagementOfficeRecallReasonCode", "departmentNumber",
            "costCenterId", "abbreviateBusinessUnitName"}) {
            order.putAllowNull(nullable, null);
        }
        // With the returnGeneratedKey qualifier set, the callback reads the new id from the
        // target, cast to NVStream, in its primaryKeys map under
        // projectManagementOfficeWorkOrderId.
        order.addQualifier("returnGeneratedKey", true);
        // A lambda cannot assign an outer local, so a one-element array carries the id out of the
        // callback.
        int[] orderId = new int[1];
        BasicDAO.insertObject(CONTRACT, 1, order,
            (target, success, count, query, inputs) -> orderId[0] = (Integer) ((NVStream) target).getMap("primaryKeys")
                .get("projectManagementOfficeWorkOrderId"));

        BasicDAO.insertObject(CONTRACT, 1, in("createProjectManagementOfficeWorkOrderAapprv", "projectManagementOfficeWorkOrderId",
            orderId[0], "sequenceNumber", (short) 1, "aapprvSystemUserId", "qaapp", "aapprvFlag", false));
        // Approval sequence 1 starts with its flag false, and the update sets it to true,
        // affecting one row.
        assertEquals(1, BasicDAO.updateObject(CONTRACT, 1, in("updateProjectManagementOfficeWorkOrderAapprv",
            "projectManagementOfficeWorkOrderId", orderId[0], "sequenceNumber", (short) 1, "aapprvFlag", true)));
        assertEquals(Boolean.TRUE, rows(in("readProjectManagementOfficeWorkOrderAapprvByInputList",
            "projectManagementOfficeWorkOrderId", orderId[0])).get(0).get("aapprvFlag"));

        // Reads by project number and approval sequence 1; the row carries the descriptions from
        // the seeded vendor and status rows together with the approver.
        List<Map<String, Object>> byProject = rows(in("readProjectManagementOfficeWorkOrderByFmsProjectNumber",
            "sequenceNumber", (short) 1, "fmsProjectNumber", 90210));
        assertEquals(1, byProject.size());
        assertEquals(orderId[0], ((Number) byProject.get(0).get("projectManagementOfficeWorkOrderId")).intValue());
        assertEquals("Vendor Seven", byProject.get(0).get("projectManagementOfficeVendorDescription"));
        assertEquals("Submitted", byProject.get(0).get("statusDescription"));
        assertEquals("qaapp", byProject.get(0).get("aapprvSystemUserId"));

        assertEquals("vendor7@example.invalid", rows(in("readNlsProjectManagementOfficeVendorCodeList",
            "projectManagementOfficeVendorCode", (short) 7)).get(0).get("projectManagementOfficeVendorEaddrTxt"));
        // Three rate rows exist for vendor 7, but two come back, the same as the number of
        // distinct skill codes.
        assertEquals(2, rows(in("readProjectManagementOfficeMasterRateByVendorCode",
            "projectManagementOfficeVendorCode", (short) 7)).size());
    }
}
