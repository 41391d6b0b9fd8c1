/*
 * Answers whether any MER_CLASS_USER_REL row exists for a given department number, class number
 * and application user id. resultsExist reads and checks the three inputs, binds them in
 * placeholder order, runs a SELECT 'Y' and turns the presence of a first row into a boolean. That
 * boolean goes to the QueryHandler through handleObject rather than as a ResultsStream. The
 * annotations declare three required inputs and one BOOLEAN output named existence. A JDBC failure
 * becomes a QueryException, and the result set and statement are passed to closeAll.
 */
package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.OutputTarget;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.annotations.UsesTarget;
import com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.ValidationException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ReadMerchandiseClassUserRelationshipForExistence extends AnnotatedQuery {
  
  /**
   * The selected constant is never read; only whether a row comes back matters, so there is no
   * ORDER BY. The placeholders are department, class and user id, in that order.
   */
  private static final String SQL_TEXT = 
    "SELECT 'Y' "
    +"FROM MER_CLASS_USER_REL A "
    +"WHERE A.MER_DEPT_NBR = ?  \t"
    +"AND A.MER_CLASS_NBR = ?  \t"
    +"AND A.APPL_USER_ID = ? "
    +" WITH UR ";
            
    @QuerySelector( name="readMerchandiseClassUserRelationshipForExistence"
                  , operation=QueryMethod.getObject
    )
    @InputQueryParams(
        {
              @QueryParam(name="merchandiseDepartmentNumber", type=ParamType.SHORT, allowsNull=false, optional=false)
            , @QueryParam(name="merchandiseClassNumber", type=ParamType.SHORT, allowsNull=false, optional=false)
            , @QueryParam(name="applicationUserId", type=ParamType.STRING, allowsNull=false, optional=false)
        }
    )
    @OutputTarget(
        @QueryParam(name="existence", type=ParamType.BOOLEAN)
    )
    @UsesTarget
    public void resultsExist(final DAOConnection daoConn,
                            final QueryHandler queryHandler, 
                            final Connection conn,
                            final Inputs inputs, 
                            final ColumnMap outputColumnMap) 
        throws QueryException 
    {

        ResultSet         rs                 = null;
        PreparedStatement ps                 = null;
        // JDBC parameter index, starting at 1; the three set calls below must keep the placeholder
        // order.
        int               count              = 1;

        try
        {
            super.outputDebugDetails(daoConn, inputs);
            
            final NVStream   properties       = inputs.getNVStream();
            inputs.getSelector().getQualifiers();
            
            // This Short is unboxed by ps.setShort, so a null value raises a NullPointerException
            // there instead of an SQLException.
            final Short      merchandiseDepartmentNumber = 
              properties.getShort("merchandiseDepartmentNumber");
            
            final Short      merchandiseClassNumber = 
              properties.getShort("merchandiseClassNumber");
            
            final String     applicationUserId     = 
              properties.getString("applicationUserId");
              // stringValidate lets null through, so a missing id is caught by the following
              // checkPropertyIsNull; an id longer than 150 chars fails first.
              stringValidate("applicationUserId", 150, applicationUserId);
              checkPropertyIsNull("applicationUserId", applicationUserId);
            
            ps = 
                conn.prepareStatement(
                  SQL_TEXT
                );

            ps.setShort(count++,merchandiseDepartmentNumber);
            ps.setShort(count++,merchandiseClassNumber);
            ps.setString(count++,applicationUserId);
           
           final boolean result;
           // rs is assigned outside the test so the finally block can pass it on; if executeQuery
           // throws, rs stays null.
           rs = ps.executeQuery();
           // A single call to next decides the answer: one or many matching rows give true, and no
           // match gives false.
           if(rs.next() )
             result = true;
           else 
              result = false;

           // The primitive result is autoboxed to Boolean for handleObject.
           queryHandler.handleObject(
              result,
              this,
              inputs
           );
        }
        catch (final SQLException sqle)
        {
            // Only SQLException is wrapped, keeping its message and cause.
            throw new QueryException(sqle.getMessage(), sqle);
        }
        finally
        {
            // This passes null in place of a ResultsStream, since this method never creates one.
            closeAll(rs,ps,null);
        }
    }




    static private void stringValidate(String businessName, 
                                  int maxLength, 
                                  String value
    )
        throws PropertyNotFoundException, ValidationException
    {
       // The limit is in UTF-16 chars; the message quotes the full rejected value and the limit.
       if( value != null 
        && value.length() > maxLength)
        throw new ValidationException(
            new StringBuilder("text \"").append(value).append("\" longer than allowed length of ").append(maxLength).toString(),
            businessName);
    }

}
