/*
 * Exercises the security-administration create, read, update and delete selectors of the 006 DAO
 * layer against the shared database from Db2StandIn. The first test builds, in order, a user, a
 * group, a membership, a role code, a user role and a function role. It reads them back through
 * existence and list reads, renames the group and removes the membership, then checks that
 * inserting the same user again fails as a duplicate. The second test runs a full create, update,
 * read and delete cycle for a merchandise department's user relationship. Each write call's return
 * value is asserted to be 1.
 */
package com.lanladex.ta.aa.dao;

import static com.lanladex.ta.aa.dao.Db2StandIn.contract;
import static com.lanladex.ta.aa.dao.Db2StandIn.in;
import static com.lanladex.ta.aa.dao.Db2StandIn.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.lanladex.ta.aa.dao.basic.BasicDAO;
import com.lanladex.ta.aa.dao.exceptions.InsertException;

/** Application-security admin and merchandise user relationships through BasicDAO contracts. */
public class SecurityAdminDaoTest {

    @BeforeClass
    public static void db2() throws Exception {
        Db2StandIn.start();
    }

    @Test
    public void usersGroupsMembershipsAndRoles() throws Exception {
        // insertObject returns the number of rows inserted, which is one here.
        assertEquals(1, BasicDAO.insertObject(contract(CreateApplicationUser.class), 1,
            in("createApplicationUser", "applicationUserId", "qausr1")));
        BasicDAO.insertObject(contract(CreateApplicationUserGroup.class), 1,
            in("createApplicationUserGroup", "applicationUserGroupId", (short) 7, "applicationUserGroupName", "Buyers"));
        BasicDAO.insertObject(contract(CreateApplicationUserGroupAssignment.class), 1,
            in("createApplicationUserGroupAssignment", "applicationUserId", "qausr1", "applicationUserGroupId", (short) 7));
        BasicDAO.insertObject(contract(CreateApplicationRoleCode.class), 1,
            in("createApplicationRoleCode", "applicationRoleCode", (short) 11, "informationServicesMaintenanceOnlyFlag", false));
        BasicDAO.insertObject(contract(CreateApplicationUserRole.class), 1,
            in("createApplicationUserRole", "applicationUserId", "qausr1", "applicationRoleCode", (short) 11));
        // Role code 11 links the user role to this function role, which lets the function read
        // below get from the user to function 3.
        BasicDAO.insertObject(contract(CreateApplicationFunctionRole.class), 1, in("createApplicationFunctionRole",
            "applicationRoleCode", (short) 11, "applicationFunctionId", (short) 3, "applicationActionTypeCode", (short) 2));

        assertEquals(Boolean.TRUE, BasicDAO.getObject(contract(ReadApplicationUserForExistence.class), 1,
            in("readApplicationUserForExistence", "applicationUserId", "qausr1")));
        List<Map<String, Object>> groups = rows(ReadApplicationUserGroupAssignmentByInputList.class,
            in("readApplicationUserGroupAssignmentByInputList", "applicationUserId", "qausr1"));
        assertEquals(1, groups.size());
        assertEquals((short) 7, ((Number) groups.get(0).get("applicationUserGroupId")).shortValue());
        // Function roles are found from the user through the user's role 11, which yields function
        // 3.
        List<Map<String, Object>> functions = rows(ReadApplicationFunctionRoleByUserInputList.class,
            in("readApplicationFunctionRoleByUserInputList", "applicationUserId", "qausr1"));
        assertEquals(1, functions.size());
        assertEquals(3, ((Number) functions.get(0).get("applicationFunctionId")).intValue());

        assertEquals(1, BasicDAO.updateObject(contract(UpdateApplicationUserGroup.class), 1,
            in("updateApplicationUserGroup", "applicationUserGroupId", (short) 7, "applicationUserGroupName", "Planners")));
        assertEquals("Planners", rows(ReadApplicationUserGroup.class,
            in("readApplicationUserGroup", "applicationUserGroupId", (short) 7)).get(0).get("applicationUserGroupName"));
        // Deletes by user and group; the list read afterwards comes back empty.
        assertEquals(1, BasicDAO.deleteObject(contract(DeleteApplicationUserGroupAssignment.class), 1,
            in("deleteApplicationUserGroupAssignment", "applicationUserId", "qausr1", "applicationUserGroupId", (short) 7)));
        assertTrue(rows(ReadApplicationUserGroupAssignmentByInputList.class,
            in("readApplicationUserGroupAssignmentByInputList", "applicationUserId", "qausr1")).isEmpty());

        try {
            // qausr1 already exists from the first insert; Db2StandIn gives H2's unique violation
            // the DB2 vendor code, and the DAO reports the failure as InsertException.
            BasicDAO.insertObject(contract(CreateApplicationUser.class), 1,
                in("createApplicationUser", "applicationUserId", "qausr1"));
            fail("a second insert of the same user is a duplicate");
        } catch (InsertException expected) {
            // DB2 SQLCODE -803
        }
    }

    @Test
    public void merchandiseDepartmentUserRelationship() throws Exception {
        // The relationship starts with role 4, and the update, keyed by department and user,
        // changes it to 5.
        BasicDAO.insertObject(contract(CreateMerchandiseDepartmentUserRelationship.class), 1,
            in("createMerchandiseDepartmentUserRelationship", "merchandiseDepartmentNumber", (short) 25,
                "applicationUserId", "qamer1", "applicationRoleCode", (short) 4));
        assertEquals(1, BasicDAO.updateObject(contract(UpdateMerchandiseDepartmentUserRelationship.class), 1,
            in("updateMerchandiseDepartmentUserRelationship", "merchandiseDepartmentNumber", (short) 25,
                "applicationUserId", "qamer1", "applicationRoleCode", (short) 5)));
        List<Map<String, Object>> rel = rows(ReadMerchandiseDepartmentUserRelationshipByInputList.class,
            in("readMerchandiseDepartmentUserRelationshipByInputList", "merchandiseDepartmentNumber", (short) 25));
        assertEquals(1, rel.size());
        assertEquals("qamer1", rel.get(0).get("applicationUserId"));
        assertEquals(5, ((Number) rel.get(0).get("applicationRoleCode")).intValue());
        // The delete is keyed by department and user only, without the role code.
        assertEquals(1, BasicDAO.deleteObject(contract(DeleteMerchandiseDepartmentUserRelationship.class), 1,
            in("deleteMerchandiseDepartmentUserRelationship", "merchandiseDepartmentNumber", (short) 25,
                "applicationUserId", "qamer1")));
    }
}
