/*
 * Collects query objects from the batch, crude and custom packages into one registry class, which
 * itself extends AnnotatedQuery. Each public static final constant is built once, top to bottom,
 * when the class is first initialized. A no-argument method marked SubHandler then returns that
 * same instance on every call. The handlers read no instance state, so every
 * TechnologyInformationSystemsQuery object hands out the very same query objects, and callers may
 * also read the constants directly without going through a handler.
 */
package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.SubHandler;
import com.lanladex.ta.aa.dao.batch.CreateQualityCenterTestReportCycleBatch;
import com.lanladex.ta.aa.dao.batch.CreateQualityCenterTestReportDetailBatch;
import com.lanladex.ta.aa.dao.batch.CreateQualityCenterTestReportHeaderBatch;
import com.lanladex.ta.aa.dao.batch.CreateQualityCenterTestReportRoleBatch;
import com.lanladex.ta.aa.dao.batch.SynonymBatch;
import com.lanladex.ta.aa.dao.batch.UpdateQualityCenterTestReportDetailBatch;
import com.lanladex.ta.aa.dao.batch.UpdateQualityCenterTestReportRoleBatch;
import com.lanladex.ta.aa.dao.crude.CentralReplenishmentJobExceptionLog;
import com.lanladex.ta.aa.dao.crude.EntityControl;
import com.lanladex.ta.aa.dao.crude.QualityCenterTestReportCycle;
import com.lanladex.ta.aa.dao.crude.QualityCenterTestReportDetail;
import com.lanladex.ta.aa.dao.crude.QualityCenterTestReportHeader;
import com.lanladex.ta.aa.dao.crude.ServiceNowChangeRequest;
import com.lanladex.ta.aa.dao.crude.SystemDummy;
import com.lanladex.ta.aa.dao.crude.mssql.pmo.ProjectManagementOfficeRequiredResource;
import com.lanladex.ta.aa.dao.crude.mssql.pmo.ProjectManagementOfficeResourceAllocate;
import com.lanladex.ta.aa.dao.crude.mssql.pmo.ProjectManagementOfficeVendorWorklist;
import com.lanladex.ta.aa.dao.crude.mssql.pmo.ProjectManagementOfficeWorkOrder;
import com.lanladex.ta.aa.dao.crude.mssql.pmo.ProjectManagementOfficeWorkOrderAapprv;
import com.lanladex.ta.aa.dao.crude.mssql.pmo.ProjectManagementOfficeWorkOrderComment;
import com.lanladex.ta.aa.dao.crude.pr3.NlsPreferenceCategory;
import com.lanladex.ta.aa.dao.crude.pr3.PreferenceApplication;
import com.lanladex.ta.aa.dao.crude.pr3.PreferenceCategoryCode;
import com.lanladex.ta.aa.dao.crude.pr3.UserPreferenceValue;
import com.lanladex.ta.aa.dao.custom.ReadAllListsDetailsByInputList;
import com.lanladex.ta.aa.dao.custom.ReadBugByInputList;
import com.lanladex.ta.aa.dao.custom.ReadBugByReleaseAndReleaseCyclesInputList;
import com.lanladex.ta.aa.dao.custom.ReadBugDefectDetailsByInputList;
import com.lanladex.ta.aa.dao.custom.ReadBugDetailsByInputList;
import com.lanladex.ta.aa.dao.custom.ReadContractLevelDataSourceByInputList;
import com.lanladex.ta.aa.dao.custom.ReadDomainNames;
import com.lanladex.ta.aa.dao.custom.ReadProjectsByDomainName;
import com.lanladex.ta.aa.dao.custom.ReadProjectsByProjectId;
import com.lanladex.ta.aa.dao.custom.ReadQualityCenterTestReportCycleForExistenceByInputList;
import com.lanladex.ta.aa.dao.custom.ReadQualityCenterTestReportDetailByInputList;
import com.lanladex.ta.aa.dao.custom.ReadQualityCenterTestReportHeaderAndCycleDetailsByInputList;
import com.lanladex.ta.aa.dao.custom.ReadQualityCenterTestReportHeaderAndDetailByInputList;
import com.lanladex.ta.aa.dao.custom.ReadQualityCenterTestReportHeaderAndRoleByInputList;
import com.lanladex.ta.aa.dao.custom.ReadQualityCenterTestReportHeaderByInputList;
import com.lanladex.ta.aa.dao.custom.ReadQualityCenterTestReportHeaderCycleAndDetailByInputList;
import com.lanladex.ta.aa.dao.custom.ReadQualityCenterTestReportHeaderForExistenceByInputList;
import com.lanladex.ta.aa.dao.custom.ReadReleaseCyclesAndReleasesDetailsByInputList;
import com.lanladex.ta.aa.dao.custom.ReadReleaseCyclesByReleaseCycleId;
import com.lanladex.ta.aa.dao.custom.ReadReleaseUserTemplateList;
import com.lanladex.ta.aa.dao.custom.ReadReleasesByReleaseId;
import com.lanladex.ta.aa.dao.custom.ReadReleasesDetailsByInputList;
import com.lanladex.ta.aa.dao.custom.ReadSelectorLevelDataSourceByInputList;
import com.lanladex.ta.aa.dao.custom.ReadServiceNowChangeRequestByInputList;
import com.lanladex.ta.aa.dao.custom.ReadSubSystemParameter;
import com.lanladex.ta.aa.dao.custom.ReadSubordinateSystemControlParameterByInputList;
import com.lanladex.ta.aa.dao.custom.ReadSynonymsByInputList;
import com.lanladex.ta.aa.dao.custom.ReadTestCycleAndTestDetailsByInputList;
import com.lanladex.ta.aa.dao.custom.ReadTestDetailsByInputList;
import com.lanladex.ta.aa.dao.custom.ReadTestTypeInformationByInputList;
import com.lanladex.ta.aa.dao.custom.ReadTotalActiveOverAllDefectDensityDetails;
import com.lanladex.ta.aa.dao.custom.UpdateQualityCenterTestReportHeaderByInputList;
import com.lanladex.ta.aa.dao.custom.informix.paint.ReadDistinctLanguageCode;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadAllNlsProjectManagementOfficeRequiredSkillCode;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadNlsProjectManagementOfficeExperienceLevelByInputList;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadNlsProjectManagementOfficeExperienceLevelDetails;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadNlsProjectManagementOfficeExperienceLevelList;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadNlsProjectManagementOfficeRanchTypeByInputList;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadNlsProjectManagementOfficeRanchTypeBySkillCode;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadNlsProjectManagementOfficeRanchTypeDetails;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadNlsProjectManagementOfficeReasonCodeByInputList;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadNlsProjectManagementOfficeRecallReason;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadNlsProjectManagementOfficeRequiredSkillCodeBySkillCode;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadNlsProjectManagementOfficeRequiredSkillCodeList;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadNlsProjectManagementOfficeResourceLocationByInputList;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadNlsProjectManagementOfficeResourceLocationDetails;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadNlsProjectManagementOfficeResourceLocationList;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadNlsProjectManagementOfficeVendorByInputList;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadNlsProjectManagementOfficeVendorCodeDetails;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadNlsProjectManagementOfficeVendorCodeList;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadNlsProjectManagementOfficeWorkOrderByInputList;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadNlsProjectManagementOfficeWorkOrderStatusDetails;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadPMOWorkOrderResourceDetailsByInputList;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadProjectManagementOfficeMasterRateByInputList;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadProjectManagementOfficeMasterRateByLevelAndLocationCode;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadProjectManagementOfficeMasterRateByLevelCode;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadProjectManagementOfficeMasterRateBySkillAndTypeCode;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadProjectManagementOfficeMasterRateBySkillCode;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadProjectManagementOfficeMasterRateByVendorCode;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadProjectManagementOfficeMasterRateDetailsByInputList;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadProjectManagementOfficeMasterResourceCriteria;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadProjectManagementOfficeRequiredResourceByInputList;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadProjectManagementOfficeResourceAllocateByInputList;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadProjectManagementOfficeStatusCodeByWorkOrderId;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadProjectManagementOfficeVendorWorklistByInputList;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadProjectManagementOfficeVendorWorklistForExistence;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadProjectManagementOfficeWorkOrderAapprvByInputList;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadProjectManagementOfficeWorkOrderAmountDetailsByInputList;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadProjectManagementOfficeWorkOrderAndVendorDetailsByInputList;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadProjectManagementOfficeWorkOrderAndVendorStatusByInputList;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadProjectManagementOfficeWorkOrderByInputList;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadProjectManagementOfficeWorkOrderByPOMWorkOrderId;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadProjectManagementOfficeWorkOrderCommentByInputList;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadProjectManagementOfficeWorkOrderContractProjectResourceManagerVendor;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadProjectManagementOfficeWorkOrderDetails;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadProjectManagementOfficeWorkOrderDetailsByInputList;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadProjectManagementOfficeWorkOrderIdByInputList;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadProjectManagementOfficeWorkOrderIdDetailsByInputList;
import com.lanladex.ta.aa.dao.custom.mssql.pmo.ReadProjectManagementOfficeWorkOrderResourceDetailsByInputList;
import com.lanladex.ta.aa.dao.custom.pr1.ReadEntityControlByInputList;
import com.lanladex.ta.aa.dao.custom.pr1.ReadTimeRegionByInputList;
import com.lanladex.ta.aa.dao.custom.pr1.ReadTimeZoneByInputList;
import com.lanladex.ta.aa.dao.custom.pr1.pmo.ReadEnterpriseStoreSupportCenterAtcWorkerByStatusCodeAndJobTitleCode;
import com.lanladex.ta.aa.dao.custom.pr1.truckload.ReadAuditCentralReplenishmentBusinessUnitSkuParameterStoreByInputList;
import com.lanladex.ta.aa.dao.custom.pr1.truckload.ReadCentralReplenishmentConfigurationParameterByParameterCode;
import com.lanladex.ta.aa.dao.custom.pr1.truckload.ReadCentralReplenishmentStoreSkuFsnshByInputList;
import com.lanladex.ta.aa.dao.custom.pr1.truckload.ReadEdiMerchandiseVendorDocumentSourceForExistenceByInputList;
import com.lanladex.ta.aa.dao.custom.pr1.truckload.ReadMaximumCentralReplenishmentJobExceptionLogByInputList;
import com.lanladex.ta.aa.dao.custom.pr1.truckload.ReadSubSystemControlParameterByInputList;
import com.lanladex.ta.aa.dao.custom.pr1.truckload.ReadSubSystemParameterByInputList;
import com.lanladex.ta.aa.dao.custom.pr1.truckload.ReadSystemParameterDateDetails;
import com.lanladex.ta.aa.dao.custom.pr3.ReadPreferenceApplicationByInputList;
import com.lanladex.ta.aa.dao.custom.pr3.ReadPreferenceCategoryByInputList;
import com.lanladex.ta.aa.dao.custom.pr3.ReadUserPreferenceValueByInputList;
import com.lanladex.ta.aa.dao.custom.pr5.crtv.ReadSubSystemParameterBySubSystemCodeAndParameterName;

/**
 *
 * Groups the Technology Information Systems sub queries. Each query is held as a
 * shared instance and exposed through a sub handler method.
 *
 */
public class TechnologyInformationSystemsQuery extends AnnotatedQuery {

    /**
     * Constants are assigned in textual order during class initialization. A constructor in this
     * list that reads a later constant through this class would therefore see null. If any
     * constructor here throws, initialization fails with ExceptionInInitializerError, and every
     * later use of the class raises NoClassDefFoundError, so one failing query makes all the
     * others unreachable too. This one comes from the pr1.truckload package and is a different
     * class from the custom-package ReadSubSystemParameter behind READ_SUB_SYSTEM_PARAMETER.
     */
    public static final AnnotatedQuery READ_SUB_SYSTEM_PARAMETER_BY_INPUT_LIST                        = new ReadSubSystemParameterByInputList();

    /**
     * Comes from pr1.truckload. It is a separate class and instance from
     * ReadSubordinateSystemControlParameterByInputList in the custom package, held further down as
     * READ_SUBORDINATE_SYSTEM_CONTROL_PARAMETER_BY_INPUT_LIST, so changing one leaves the other as
     * it was.
     */
    public static final AnnotatedQuery READ_SUB_SYSTEM_CONTROL_PARAMETER_BY_INPUT_LIST                = new ReadSubSystemControlParameterByInputList();

    /**
     * Comes from pr1.truckload, like its neighbours up to the business unit audit query. The final
     * modifier fixes only the reference, so whatever state the object carries is shared by every
     * caller of the matching handler.
     */
    public static final AnnotatedQuery READ_CENTRAL_REPLENISHMENT_CONFIGURATION_PARAMETER_BY_PARAMETER_CODE = new ReadCentralReplenishmentConfigurationParameterByParameterCode();

    /**
     * Unlike its neighbours, this comes from the crude package rather than custom. It is a
     * distinct object from READ_MAXIMUM_CENTRAL_REPLENISHMENT_JOB_EXCEPTION_LOG_BY_INPUT_LIST just
     * below, even though the names pair up.
     */
    public static final AnnotatedQuery CENTRAL_REPLENISHMENT_JOB_EXCEPTION_LOG                        = new CentralReplenishmentJobExceptionLog();

    /**
     * Comes from pr1.truckload. It shares only a name stem with the crude
     * CentralReplenishmentJobExceptionLog above; the two are separate classes with separate
     * handlers.
     */
    public static final AnnotatedQuery READ_MAXIMUM_CENTRAL_REPLENISHMENT_JOB_EXCEPTION_LOG_BY_INPUT_LIST = new ReadMaximumCentralReplenishmentJobExceptionLogByInputList();

    public static final AnnotatedQuery READ_SYSTEM_PARAMETER_DATE_DETAILS                             = new ReadSystemParameterDateDetails();

    /**
     * Comes from pr1.truckload. Its handler is one of several here whose names carry ForExistence,
     * alongside the header, cycle and vendor worklist existence queries.
     */
    public static final AnnotatedQuery READ_EDI_MERCHANDISE_VENDOR_DOCUMENT_SOURCE_FOR_EXISTENCE_BY_INPUT_LIST = new ReadEdiMerchandiseVendorDocumentSourceForExistenceByInputList();

    public static final AnnotatedQuery READ_CENTRAL_REPLENISHMENT_STORE_SKU_FSNSH_BY_INPUT_LIST      = new ReadCentralReplenishmentStoreSkuFsnshByInputList();

    /**
     * This is the last of the pr1.truckload group. The constant and handler names keep the full
     * class name, which makes a text search for the class also find both.
     */
    public static final AnnotatedQuery READ_AUDIT_CENTRAL_REPLENISHMENT_BUSINESS_UNIT_SKU_PARAMETER_STORE_BY_INPUT_LIST = new ReadAuditCentralReplenishmentBusinessUnitSkuParameterStoreByInputList();

    /**
     * Comes from custom.pr1. It is a separate object from ENTITY_CONTROL further down, which holds
     * the crude EntityControl and is returned by the capitalised EntityControl handler.
     */
    public static final AnnotatedQuery READ_ENTITY_CONTROL_BY_INPUT_LIST                              = new ReadEntityControlByInputList();

    /**
     * From here through the defect density query, the classes come from the plain custom package;
     * the domain, project, release, test and bug readers all sit in that package.
     */
    public static final AnnotatedQuery READ_DOMAIN_NAMES                                              = new ReadDomainNames();

    public static final AnnotatedQuery READ_PROJECTS_BY_DOMAIN_NAME                                   = new ReadProjectsByDomainName();

    /**
     * Comes from the plain custom package. READ_TEST_CYCLE_AND_TEST_DETAILS_BY_INPUT_LIST is a
     * separate class with its own instance, so changing this query does not change that one.
     */
    public static final AnnotatedQuery READ_TEST_DETAILS_BY_INPUT_LIST                                = new ReadTestDetailsByInputList();

    public static final AnnotatedQuery READ_BUG_DETAILS_BY_INPUT_LIST                                 = new ReadBugDetailsByInputList();

    /**
     * Comes from custom. It stands beside READ_BUG_DETAILS_BY_INPUT_LIST,
     * READ_BUG_DEFECT_DETAILS_BY_INPUT_LIST and READ_BUG_BY_RELEASE_AND_RELEASE_CYCLES_INPUT_LIST,
     * and all four are distinct classes with distinct handlers.
     */
    public static final AnnotatedQuery READ_BUG_BY_INPUT_LIST                                         = new ReadBugByInputList();

    public static final AnnotatedQuery READ_RELEASE_USER_TEMPLATE_LIST                                = new ReadReleaseUserTemplateList();

    public static final AnnotatedQuery READ_RELEASES_DETAILS_BY_INPUT_LIST                            = new ReadReleasesDetailsByInputList();

    public static final AnnotatedQuery READ_RELEASE_CYCLES_AND_RELEASES_DETAILS_BY_INPUT_LIST         = new ReadReleaseCyclesAndReleasesDetailsByInputList();

    public static final AnnotatedQuery READ_TEST_CYCLE_AND_TEST_DETAILS_BY_INPUT_LIST                 = new ReadTestCycleAndTestDetailsByInputList();

    /**
     * The constant and handler names keep the class name's wording exactly, including the missing
     * By before ReleaseCycles, so a search by class name also finds both.
     */
    public static final AnnotatedQuery READ_BUG_BY_RELEASE_AND_RELEASE_CYCLES_INPUT_LIST              = new ReadBugByReleaseAndReleaseCyclesInputList();

    public static final AnnotatedQuery READ_BUG_DEFECT_DETAILS_BY_INPUT_LIST                          = new ReadBugDefectDetailsByInputList();

    public static final AnnotatedQuery READ_TEST_TYPE_INFORMATION_BY_INPUT_LIST                       = new ReadTestTypeInformationByInputList();

    public static final AnnotatedQuery READ_TOTAL_ACTIVE_OVERALL_DEFECT_DENSITY_DETAILS               = new ReadTotalActiveOverAllDefectDensityDetails();

    /**
     * This is the only constant built from the custom.pr5.crtv package. It is distinct from both
     * READ_SUB_SYSTEM_PARAMETER_BY_INPUT_LIST in pr1.truckload and READ_SUB_SYSTEM_PARAMETER in
     * custom.
     */
    public static final AnnotatedQuery READ_SUB_SYSTEM_PARAMETER_BY_SUB_SYSTEM_CODE_AND_PARAMETER_NAME = new ReadSubSystemParameterBySubSystemCodeAndParameterName();

    /**
     * The next three constants hold crude-package objects rather than custom readers. Their
     * handlers are named after the class with a lowercase first letter.
     */
    public static final AnnotatedQuery QUALITY_CENTER_TEST_REPORT_HEADER                              = new QualityCenterTestReportHeader();

    public static final AnnotatedQuery QUALITY_CENTER_TEST_REPORT_DETAIL                              = new QualityCenterTestReportDetail();

    public static final AnnotatedQuery QUALITY_CENTER_TEST_REPORT_CYCLE                               = new QualityCenterTestReportCycle();

    /**
     * Comes from custom. It is one of several header readers here, together with the existence,
     * header-and-detail, header-and-cycle, header-cycle-and-detail and header-and-role variants,
     * each a separate class.
     */
    public static final AnnotatedQuery READ_QUALITY_CENTER_TEST_REPORT_HEADER_BY_INPUT_LIST           = new ReadQualityCenterTestReportHeaderByInputList();

    /**
     * Comes from crude.mssql.pmo. It is the first of the work order objects, whose other crude
     * types appear together further down.
     */
    public static final AnnotatedQuery PROJECT_MANAGEMENT_OFFICE_WORK_ORDER                           = new ProjectManagementOfficeWorkOrder();

    /**
     * Comes from the batch package, as does UPDATE_QUALITY_CENTER_TEST_REPORT_DETAIL_BATCH just
     * below. The header, cycle and role batches are further down.
     */
    public static final AnnotatedQuery CREATE_QUALITY_CENTER_TEST_REPORT_DETAIL_BATCH                 = new CreateQualityCenterTestReportDetailBatch();

    public static final AnnotatedQuery UPDATE_QUALITY_CENTER_TEST_REPORT_DETAIL_BATCH                 = new UpdateQualityCenterTestReportDetailBatch();

    /**
     * From here the classes come from custom.mssql.pmo. The List-suffixed readers in this group
     * are separate classes from the Details- and ByInputList-suffixed readers that appear later
     * for the same subjects.
     */
    public static final AnnotatedQuery READ_NLS_PROJECT_MANAGEMENT_OFFICE_EXPERIENCE_LEVEL_LIST       = new ReadNlsProjectManagementOfficeExperienceLevelList();

    public static final AnnotatedQuery READ_NLS_PROJECT_MANAGEMENT_OFFICE_RANCH_TYPE_BY_SKILL_CODE    = new ReadNlsProjectManagementOfficeRanchTypeBySkillCode();

    public static final AnnotatedQuery READ_NLS_PROJECT_MANAGEMENT_OFFICE_REQUIRED_SKILL_CODE_LIST    = new ReadNlsProjectManagementOfficeRequiredSkillCodeList();

    public static final AnnotatedQuery READ_NLS_PROJECT_MANAGEMENT_OFFICE_RESOURCE_LOCATION_LIST      = new ReadNlsProjectManagementOfficeResourceLocationList();

    public static final AnnotatedQuery READ_NLS_PROJECT_MANAGEMENT_OFFICE_VENDOR_CODE_LIST            = new ReadNlsProjectManagementOfficeVendorCodeList();

    /**
     * The constant name leaves out OFFICE, but its handler further down is named
     * readProjectManagementOfficeMasterRateByInputList. A search by handler name will therefore
     * not find this field.
     */
    public static final AnnotatedQuery READ_PROJECT_MANAGEMENT_MASTER_RATE_BY_INPUT_LIST              = new ReadProjectManagementOfficeMasterRateByInputList();

    /**
     * The constant and handler names both keep POM as it appears in the class name.
     */
    public static final AnnotatedQuery READ_PROJECT_MANAGEMENT_OFFICE_WORK_ORDER_BY_POM_WORK_ORDER_ID = new ReadProjectManagementOfficeWorkOrderByPOMWorkOrderId();

    /**
     * Comes from the batch package. It is held next to the cycle batch, while the detail and role
     * batches are elsewhere in the list.
     */
    public static final AnnotatedQuery CREATE_QUALITY_CENTER_TEST_REPORT_HEADER_BATCH                 = new CreateQualityCenterTestReportHeaderBatch();

    public static final AnnotatedQuery CREATE_QUALITY_CENTER_TEST_REPORT_CYCLE_BATCH                  = new CreateQualityCenterTestReportCycleBatch();

    /**
     * Comes from custom. Through READ_RELEASE_CYCLES_BY_RELEASE_CYCLE_ID, the classes are custom
     * readers keyed by input list or by a single id.
     */
    public static final AnnotatedQuery READ_ALL_LISTS_DETAILS_BY_INPUT_LIST                           = new ReadAllListsDetailsByInputList();

    /**
     * Comes from custom. It sits next to
     * READ_QUALITY_CENTER_TEST_REPORT_CYCLE_FOR_EXISTENCE_BY_INPUT_LIST, and each is its own
     * class.
     */
    public static final AnnotatedQuery READ_QUALITY_CENTER_TEST_REPORT_HEADER_FOR_EXISTENCE_BY_INPUT_LIST = new ReadQualityCenterTestReportHeaderForExistenceByInputList();

    public static final AnnotatedQuery READ_QUALITY_CENTER_TEST_REPORT_DETAIL_BY_INPUT_LIST           = new ReadQualityCenterTestReportDetailByInputList();

    public static final AnnotatedQuery READ_QUALITY_CENTER_TEST_REPORT_HEADER_CYCLE_AND_DETAIL_BY_INPUT_LIST = new ReadQualityCenterTestReportHeaderCycleAndDetailByInputList();

    public static final AnnotatedQuery READ_QUALITY_CENTER_TEST_REPORT_CYCLE_FOR_EXISTENCE_BY_INPUT_LIST = new ReadQualityCenterTestReportCycleForExistenceByInputList();

    /**
     * Comes from custom. It is separate from READ_PROJECTS_BY_DOMAIN_NAME; the project, release
     * and release cycle by-id readers are three distinct classes.
     */
    public static final AnnotatedQuery READ_PROJECTS_BY_PROJECT_ID                                    = new ReadProjectsByProjectId();

    public static final AnnotatedQuery READ_RELEASES_BY_RELEASE_ID                                    = new ReadReleasesByReleaseId();

    public static final AnnotatedQuery READ_RELEASE_CYCLES_BY_RELEASE_CYCLE_ID                        = new ReadReleaseCyclesByReleaseCycleId();

    /**
     * This starts a run of Details-suffixed readers from custom.mssql.pmo. They are distinct from
     * the List-suffixed readers for the same subjects defined above.
     */
    public static final AnnotatedQuery READ_NLS_PROJECT_MANAGEMENT_OFFICE_EXPERIENCE_LEVEL_DETAILS    = new ReadNlsProjectManagementOfficeExperienceLevelDetails();

    public static final AnnotatedQuery READ_NLS_PROJECT_MANAGEMENT_OFFICE_RANCH_TYPE_DETAILS         = new ReadNlsProjectManagementOfficeRanchTypeDetails();

    public static final AnnotatedQuery READ_NLS_PROJECT_MANAGEMENT_OFFICE_RESOURCE_LOCATION_DETAILS   = new ReadNlsProjectManagementOfficeResourceLocationDetails();

    public static final AnnotatedQuery READ_NLS_PROJECT_MANAGEMENT_OFFICE_VENDOR_CODE_DETAILS         = new ReadNlsProjectManagementOfficeVendorCodeDetails();

    public static final AnnotatedQuery READ_NLS_PROJECT_MANAGEMENT_OFFICE_WORK_ORDER_STATUS_DETAILS   = new ReadNlsProjectManagementOfficeWorkOrderStatusDetails();

    /**
     * Comes from custom.mssql.pmo. The crude PROJECT_MANAGEMENT_OFFICE_REQUIRED_RESOURCE appears a
     * few constants later as a separate object.
     */
    public static final AnnotatedQuery READ_PROJECT_MANAGEMENT_OFFICE_REQUIRED_RESOURCE_BY_INPUT_LIST = new ReadProjectManagementOfficeRequiredResourceByInputList();

    public static final AnnotatedQuery READ_PROJECT_MANAGEMENT_OFFICE_RESOURCE_ALLOCATE_BY_INPUT_LIST = new ReadProjectManagementOfficeResourceAllocateByInputList();

    /**
     * Aapprv is kept as it stands in the class name, in the constant and in the handler.
     */
    public static final AnnotatedQuery READ_PROJECT_MANAGEMENT_OFFICE_WORK_ORDER_AAPPRV_BY_INPUT_LIST = new ReadProjectManagementOfficeWorkOrderAapprvByInputList();

    public static final AnnotatedQuery READ_PROJECT_MANAGEMENT_OFFICE_WORK_ORDER_COMMENT_BY_INPUT_LIST = new ReadProjectManagementOfficeWorkOrderCommentByInputList();

    /**
     * The next five constants hold crude.mssql.pmo objects, unlike the custom readers around them.
     */
    public static final AnnotatedQuery PROJECT_MANAGEMENT_OFFICE_REQUIRED_RESOURCE                    = new ProjectManagementOfficeRequiredResource();

    public static final AnnotatedQuery PROJECT_MANAGEMENT_OFFICE_RESOURCE_ALLOCATE                    = new ProjectManagementOfficeResourceAllocate();

    /**
     * The constant spells WORK_LIST as two words, but the class and its handler use Worklist as
     * one. A search for one spelling misses the other.
     */
    public static final AnnotatedQuery PROJECT_MANAGEMENT_OFFICE_VENDOR_WORK_LIST                     = new ProjectManagementOfficeVendorWorklist();

    public static final AnnotatedQuery PROJECT_MANAGEMENT_OFFICE_WORK_ORDER_AAPPRV                    = new ProjectManagementOfficeWorkOrderAapprv();

    public static final AnnotatedQuery PROJECT_MANAGEMENT_OFFICE_WORK_ORDER_COMMENT                   = new ProjectManagementOfficeWorkOrderComment();

    /**
     * Comes from custom.mssql.pmo. It is a different class from
     * READ_NLS_PROJECT_MANAGEMENT_OFFICE_REQUIRED_SKILL_CODE_LIST and from the BySkillCode reader
     * further down.
     */
    public static final AnnotatedQuery READ_ALL_NLS_PROJECT_MANAGEMENT_OFFICE_REQUIRED_SKILL_CODE    = new ReadAllNlsProjectManagementOfficeRequiredSkillCode();

    /**
     * This is the first of several master rate readers from custom.mssql.pmo, keyed by skill and
     * type, level, level and location, skill, vendor, or input list. Each is its own class and
     * instance.
     */
    public static final AnnotatedQuery READ_PROJECT_MANAGEMENT_OFFICE_MASTER_RATE_BY_SKILL_AND_TYPE_CODE = new ReadProjectManagementOfficeMasterRateBySkillAndTypeCode();

    public static final AnnotatedQuery READ_PROJECT_MANAGEMENT_OFFICE_MASTER_RATE_BY_LEVEL_CODE      = new ReadProjectManagementOfficeMasterRateByLevelCode();

    public static final AnnotatedQuery READ_PROJECT_MANAGEMENT_OFFICE_MASTER_RATE_BY_LEVEL_AND_LOCATION_CODE = new ReadProjectManagementOfficeMasterRateByLevelAndLocationCode();

    /**
     * Comes from custom.mssql.pmo. It uses the two-word WORK_LIST spelling, while its class and
     * handler use Worklist.
     */
    public static final AnnotatedQuery READ_PROJECT_MANAGEMENT_OFFICE_VENDOR_WORK_LIST_BY_INPUT_LIST = new ReadProjectManagementOfficeVendorWorklistByInputList();

    public static final AnnotatedQuery READ_PROJECT_MANAGEMENT_OFFICE_MASTER_RATE_DETAILS_BY_INPUT_LIST = new ReadProjectManagementOfficeMasterRateDetailsByInputList();

    public static final AnnotatedQuery READ_PROJECT_MANAGEMENT_OFFICE_MASTER_RATE_BY_SKILL_CODE     = new ReadProjectManagementOfficeMasterRateBySkillCode();

    public static final AnnotatedQuery READ_PROJECT_MANAGEMENT_OFFICE_WORK_ORDER_BY_INPUT_LIST       = new ReadProjectManagementOfficeWorkOrderByInputList();

    /**
     * From here to the vendor reader, the Nls-prefixed ByInputList readers come from
     * custom.mssql.pmo. They are separate from the List and Details readers for the same subjects.
     */
    public static final AnnotatedQuery READ_NLS_PROJECT_MANAGEMENT_OFFICE_RANCH_TYPE_BY_INPUT_LIST  = new ReadNlsProjectManagementOfficeRanchTypeByInputList();

    public static final AnnotatedQuery READ_NLS_PROJECT_MANAGEMENT_OFFICE_EXPERIENCE_LEVEL_BY_INPUT_LIST = new ReadNlsProjectManagementOfficeExperienceLevelByInputList();

    public static final AnnotatedQuery READ_NLS_PROJECT_MANAGEMENT_OFFICE_RESOURCE_LOCATION_BY_INPUT_LIST = new ReadNlsProjectManagementOfficeResourceLocationByInputList();

    public static final AnnotatedQuery READ_NLS_PROJECT_MANAGEMENT_OFFICE_VENDOR_BY_INPUT_LIST      = new ReadNlsProjectManagementOfficeVendorByInputList();

    /**
     * Comes from custom. It is placed among the mssql.pmo readers, but the import shows it belongs
     * to the plain custom package.
     */
    public static final AnnotatedQuery READ_QUALITY_CENTER_TEST_REPORT_HEADER_AND_DETAIL_BY_INPUT_LIST = new ReadQualityCenterTestReportHeaderAndDetailByInputList();

    public static final AnnotatedQuery READ_QUALITY_CENTER_TEST_REPORT_HEADER_AND_CYCLE_DETAILS_BY_INPUT_LIST = new ReadQualityCenterTestReportHeaderAndCycleDetailsByInputList();

    public static final AnnotatedQuery READ_NLS_PROJECT_MANAGEMENT_OFFICE_WORK_ORDER_BY_INPUT_LIST   = new ReadNlsProjectManagementOfficeWorkOrderByInputList();

    public static final AnnotatedQuery READ_NLS_PROJECT_MANAGEMENT_OFFICE_REASON_CODE_BY_INPUT_LIST  = new ReadNlsProjectManagementOfficeReasonCodeByInputList();

    /**
     * Comes from custom.mssql.pmo. It is a separate class from
     * READ_PROJECT_MANAGEMENT_OFFICE_VENDOR_WORK_LIST_BY_INPUT_LIST, although both deal with the
     * vendor worklist by name.
     */
    public static final AnnotatedQuery READ_PROJECT_MANAGEMENT_OFFICE_VENDOR_WORK_LIST_FOR_EXISTENCE = new ReadProjectManagementOfficeVendorWorklistForExistence();

    public static final AnnotatedQuery READ_NLS_PROJECT_MANAGEMENT_OFFICE_RECALL_REASON              = new ReadNlsProjectManagementOfficeRecallReason();

    public static final AnnotatedQuery READ_PROJECT_MANAGEMENT_OFFICE_WORK_ORDER_DETAILS_BY_INPUT_LIST = new ReadProjectManagementOfficeWorkOrderDetailsByInputList();

    public static final AnnotatedQuery READ_PROJECT_MANAGEMENT_OFFICE_STATUS_CODE_BY_WORK_ORDER_ID   = new ReadProjectManagementOfficeStatusCodeByWorkOrderId();

    /**
     * Comes from custom.mssql.pmo. It takes no ByInputList suffix and is a distinct class from the
     * work order details reader just above it that does.
     */
    public static final AnnotatedQuery READ_PROJECT_MANAGEMENT_OFFICE_WORK_ORDER_DETAILS              = new ReadProjectManagementOfficeWorkOrderDetails();

    public static final AnnotatedQuery READ_PROJECT_MANAGEMENT_OFFICE_WORK_ORDER_ID_DETAILS_BY_INPUT_LIST = new ReadProjectManagementOfficeWorkOrderIdDetailsByInputList();

    /**
     * This is the only class built from custom.pr1.pmo. The constant writes ATCWORKER and JOBTITLE
     * as single words, while the class and handler split them into AtcWorker and JobTitle.
     */
    public static final AnnotatedQuery READ_ENTERPRISE_STORE_SUPPORT_CENTER_ATCWORKER_BY_STATUS_CODE_AND_JOBTITLE_CODE = new ReadEnterpriseStoreSupportCenterAtcWorkerByStatusCodeAndJobTitleCode();

    public static final AnnotatedQuery READ_PROJECT_MANAGEMENT_OFFICE_WORK_ORDER_AND_VENDOR_DETAILS_BY_INPUT_LIST = new ReadProjectManagementOfficeWorkOrderAndVendorDetailsByInputList();

    public static final AnnotatedQuery READ_PROJECT_MANAGEMENT_OFFICE_WORK_ORDER_AND_VENDOR_STATUS_BY_INPUT_LIST = new ReadProjectManagementOfficeWorkOrderAndVendorStatusByInputList();

    public static final AnnotatedQuery READ_NLS_PROJECT_MANAGEMENT_OFFICE_REQUIRED_SKILL_CODE_BY_SKILL_CODE = new ReadNlsProjectManagementOfficeRequiredSkillCodeBySkillCode();

    public static final AnnotatedQuery READ_PROJECT_MANAGEMENT_OFFICE_MASTER_RATE_BY_VENDOR_CODE    = new ReadProjectManagementOfficeMasterRateByVendorCode();

    /**
     * The four constants starting here use SELECT_..._SQL names. Their handlers, and the classes
     * they hold, use the long read... names instead, so a search by handler name finds only the
     * return statement.
     */
    public static final AnnotatedQuery SELECT_PMO_MSTR_RCRIT_SQL                                     = new ReadProjectManagementOfficeMasterResourceCriteria();

    /**
     * Comes from custom.mssql.pmo. It is returned by
     * readProjectManagementOfficeWorkOrderIdByInputList and is a separate class from the
     * WorkOrderIdDetails reader above.
     */
    public static final AnnotatedQuery SELECT_PMO_WO_ID_BY_INPUT_LIST_SQL                             = new ReadProjectManagementOfficeWorkOrderIdByInputList();

    public static final AnnotatedQuery SELECT_PMO_WO_CTRCT_PROJ_RSRC_MGR_VNDR_SQL                    = new ReadProjectManagementOfficeWorkOrderContractProjectResourceManagerVendor();

    public static final AnnotatedQuery SELECT_PMO_WO_AMT_DTL_SQL                                     = new ReadProjectManagementOfficeWorkOrderAmountDetailsByInputList();

    /**
     * This is the only class built from custom.informix.paint. Its handler is
     * readDistinctLanguageCode.
     */
    public static final AnnotatedQuery READ_DISTINCT_LANGUAGE_CODE                                   = new ReadDistinctLanguageCode();

    /**
     * Comes from the plain custom package. It is separate from the pr1.truckload and pr5.crtv sub
     * system parameter readers defined earlier.
     */
    public static final AnnotatedQuery READ_SUB_SYSTEM_PARAMETER                                     = new ReadSubSystemParameter();

    public static final AnnotatedQuery READ_CONTRACT_LEVEL_DATA_SOURCE_BY_INPUT_LIST                 = new ReadContractLevelDataSourceByInputList();

    public static final AnnotatedQuery READ_SELECTOR_LEVEL_DATA_SOURCE_BY_INPUT_LIST                 = new ReadSelectorLevelDataSourceByInputList();

    /**
     * Holds the crude SystemDummy. The constant is named READ_SYSTEM_DUMMY_FOR_EXISTENCE, but its
     * handler is named systemDummy after the class.
     */
    public static final AnnotatedQuery READ_SYSTEM_DUMMY_FOR_EXISTENCE                               = new SystemDummy();

    /**
     * Comes from the batch package, as does the update role batch just below. These two are the
     * role counterparts of the detail batches held earlier.
     */
    public static final AnnotatedQuery CREATE_QUALITY_CENTER_TEST_REPORT_ROLE_BATCH                  = new CreateQualityCenterTestReportRoleBatch();

    public static final AnnotatedQuery UPDATE_QUALITY_CENTER_TEST_REPORT_ROLE_BATCH                  = new UpdateQualityCenterTestReportRoleBatch();

    public static final AnnotatedQuery READ_QUALITY_CENTER_TEST_REPORT_HEADER_AND_ROLE_BY_INPUT_LIST = new ReadQualityCenterTestReportHeaderAndRoleByInputList();

    /**
     * Comes from the batch package, and is the only batch class here whose name does not start
     * with Create or Update.
     */
    public static final AnnotatedQuery SYNONYM_BATCH                                                  = new SynonymBatch();

    /**
     * The constant uses the singular SYNONYM, while the class and handler use Synonyms, so each
     * name has to be searched in its own spelling.
     */
    public static final AnnotatedQuery READ_SYNONYM_BY_INPUT_LIST                                     = new ReadSynonymsByInputList();

    /**
     * The next four constants hold crude.pr3 objects, and the three after them hold custom.pr3
     * readers for the same preference subjects.
     */
    public static final AnnotatedQuery USER_PREFERENCE_VALUE                                          = new UserPreferenceValue();

    public static final AnnotatedQuery NLS_PREFERENCE_CATEGORY                                        = new NlsPreferenceCategory();

    public static final AnnotatedQuery PREFERENCE_CATEGORY_CODE                                       = new PreferenceCategoryCode();

    public static final AnnotatedQuery PREFERENCE_APPLICATION                                         = new PreferenceApplication();

    public static final AnnotatedQuery READ_PREFERENCE_APPLICATION_BY_INPUT_LIST                      = new ReadPreferenceApplicationByInputList();

    public static final AnnotatedQuery READ_USER_PREFERENCE_VALUE_BY_INPUT_LIST                       = new ReadUserPreferenceValueByInputList();

    public static final AnnotatedQuery READ_PREFERENCE_CATEGORY_BY_INPUT_LIST                         = new ReadPreferenceCategoryByInputList();

    /**
     * Comes from custom.pr1, like the time zone reader just below and the entity control reader
     * held earlier.
     */
    public static final AnnotatedQuery READ_TIME_REGION_BY_INPUT_LIST                                 = new ReadTimeRegionByInputList();

    public static final AnnotatedQuery READ_TIME_ZONE_BY_INPUT_LIST                                   = new ReadTimeZoneByInputList();

    /**
     * Comes from the plain custom package. It is a different class from
     * READ_SUB_SYSTEM_CONTROL_PARAMETER_BY_INPUT_LIST, which comes from pr1.truckload.
     */
    public static final AnnotatedQuery READ_SUBORDINATE_SYSTEM_CONTROL_PARAMETER_BY_INPUT_LIST        = new ReadSubordinateSystemControlParameterByInputList();

    /**
     * Comes from custom.mssql.pmo. It is a different class from
     * READ_PMO_WORK_ORDER_RESOURCE_DETAILS_BY_INPUT_LIST two constants down, so the two resource
     * detail readers can differ.
     */
    public static final AnnotatedQuery READ_PROJECT_MANAGEMENT_OFFICE_WORK_ORDER_RESOURCE_DETAILS_BY_INPUT_LIST = new ReadProjectManagementOfficeWorkOrderResourceDetailsByInputList();

    /**
     * Holds the crude EntityControl. Its handler is the capitalised EntityControl method; Java
     * allows a method to share a name with an imported type, because the call form and the new
     * form do not clash.
     */
    public static final AnnotatedQuery ENTITY_CONTROL                                                 = new EntityControl();

    /**
     * Comes from custom.mssql.pmo. It uses the PMO spelling in both class and handler, and is
     * distinct from the spelled-out ProjectManagementOffice resource details reader above.
     */
    public static final AnnotatedQuery READ_PMO_WORK_ORDER_RESOURCE_DETAILS_BY_INPUT_LIST             = new ReadPMOWorkOrderResourceDetailsByInputList();

    /**
     * Comes from custom. It is separate from SERVICE_NOW_CHANGE_REQUEST just below, which holds
     * the crude ServiceNowChangeRequest.
     */
    public static final AnnotatedQuery READ_SERVICE_NOW_CHANGE_REQUEST_BY_INPUT_LIST                  = new ReadServiceNowChangeRequestByInputList();

    public static final AnnotatedQuery SERVICE_NOW_CHANGE_REQUEST                                     = new ServiceNowChangeRequest();

    /**
     * Comes from custom even though it updates rather than reads. The other header writers here
     * are the batch classes, and this one is keyed by input list.
     */
    public static final AnnotatedQuery UPDATE_QUALITY_CENTER_TEST_REPORT_HEADER_BY_INPUT_LIST        = new UpdateQualityCenterTestReportHeaderByInputList();

    /**
     * Takes no arguments and sets no state. Creating an instance first triggers class
     * initialization, so every shared query above is already built before this body runs.
     */
    public TechnologyInformationSystemsQuery() {}

    /**
     * Returns the stored reference and not a new object, so two calls yield identical references
     * and no allocation happens per call. Like every handler here, it ignores instance fields.
     */
    @SubHandler
    public AnnotatedQuery readSubSystemParameterByInputList() {
        return READ_SUB_SYSTEM_PARAMETER_BY_INPUT_LIST;
    }

    @SubHandler
    public AnnotatedQuery readSubSystemControlParameterByInputList() {
        return READ_SUB_SYSTEM_CONTROL_PARAMETER_BY_INPUT_LIST;
    }

    @SubHandler
    public AnnotatedQuery readCentralReplenishmentConfigurationParameterByParameterCode() {
        return READ_CENTRAL_REPLENISHMENT_CONFIGURATION_PARAMETER_BY_PARAMETER_CODE;
    }

    /**
     * Returns the crude exception log object, while
     * readMaximumCentralReplenishmentJobExceptionLogByInputList just below returns the truckload
     * reader. Picking the wrong one gives a different class.
     */
    @SubHandler
    public AnnotatedQuery centralReplenishmentJobExceptionLog() {
        return CENTRAL_REPLENISHMENT_JOB_EXCEPTION_LOG;
    }

    @SubHandler
    public AnnotatedQuery readMaximumCentralReplenishmentJobExceptionLogByInputList() {
        return READ_MAXIMUM_CENTRAL_REPLENISHMENT_JOB_EXCEPTION_LOG_BY_INPUT_LIST;
    }

    @SubHandler
    public AnnotatedQuery readSystemParameterDateDetails() {
        return READ_SYSTEM_PARAMETER_DATE_DETAILS;
    }

    @SubHandler
    public AnnotatedQuery readEdiMerchandiseVendorDocumentSourceForExistenceByInputList() {
        return READ_EDI_MERCHANDISE_VENDOR_DOCUMENT_SOURCE_FOR_EXISTENCE_BY_INPUT_LIST;
    }

    @SubHandler
    public AnnotatedQuery readCentralReplenishmentStoreSkuFsnshByInputList() {
        return READ_CENTRAL_REPLENISHMENT_STORE_SKU_FSNSH_BY_INPUT_LIST;
    }

    @SubHandler
    public AnnotatedQuery readAuditCentralReplenishmentBusinessUnitSkuParameterStoreByInputList() {
        return READ_AUDIT_CENTRAL_REPLENISHMENT_BUSINESS_UNIT_SKU_PARAMETER_STORE_BY_INPUT_LIST;
    }

    /**
     * Returns the custom.pr1 reader. The crude entity control object comes from the separate
     * capitalised EntityControl handler near the end.
     */
    @SubHandler
    public AnnotatedQuery readEntityControlByInputList() {
        return READ_ENTITY_CONTROL_BY_INPUT_LIST;
    }

    @SubHandler
    public AnnotatedQuery readDomainNames() {
        return READ_DOMAIN_NAMES;
    }

    @SubHandler
    public AnnotatedQuery readProjectsByDomainName() {
        return READ_PROJECTS_BY_DOMAIN_NAME;
    }

    /**
     * Returns the single test details reader. Callers that need cycles as well use
     * readTestCycleAndTestDetailsByInputList, which hands back a different object.
     */
    @SubHandler
    public AnnotatedQuery readTestDetailsByInputList() {
        return READ_TEST_DETAILS_BY_INPUT_LIST;
    }

    @SubHandler
    public AnnotatedQuery readBugDetailsByInputList() {
        return READ_BUG_DETAILS_BY_INPUT_LIST;
    }

    @SubHandler
    public AnnotatedQuery readBugByInputList() {
        return READ_BUG_BY_INPUT_LIST;
    }

    @SubHandler
    public AnnotatedQuery readReleaseUserTemplateList() {
        return READ_RELEASE_USER_TEMPLATE_LIST;
    }

    @SubHandler
    public AnnotatedQuery readReleasesDetailsByInputList() {
        return READ_RELEASES_DETAILS_BY_INPUT_LIST;
    }

    @SubHandler
    public AnnotatedQuery readReleaseCyclesAndReleasesDetailsByInputList() {
        return READ_RELEASE_CYCLES_AND_RELEASES_DETAILS_BY_INPUT_LIST;
    }

    @SubHandler
    public AnnotatedQuery readTestCycleAndTestDetailsByInputList() {
        return READ_TEST_CYCLE_AND_TEST_DETAILS_BY_INPUT_LIST;
    }

    /**
     * The handler name copies the class name exactly, without By before ReleaseCycles, so callers
     * must use this spelling.
     */
    @SubHandler
    public AnnotatedQuery readBugByReleaseAndReleaseCyclesInputList() {
        return READ_BUG_BY_RELEASE_AND_RELEASE_CYCLES_INPUT_LIST;
    }

    @SubHandler
    public AnnotatedQuery readBugDefectDetailsByInputList() {
        return READ_BUG_DEFECT_DETAILS_BY_INPUT_LIST;
    }

    @SubHandler
    public AnnotatedQuery readTestTypeInformationByInputList() {
        return READ_TEST_TYPE_INFORMATION_BY_INPUT_LIST;
    }

    @SubHandler
    public AnnotatedQuery readTotalActiveOverAllDefectDensityDetails() {
        return READ_TOTAL_ACTIVE_OVERALL_DEFECT_DENSITY_DETAILS;
    }

    /**
     * Returns the pr5.crtv reader. Its name is the only thing that sets it apart from the
     * pr1.truckload and custom sub system parameter handlers.
     */
    @SubHandler
    public AnnotatedQuery readSubSystemParameterBySubSystemCodeAndParameterName() {
        return READ_SUB_SYSTEM_PARAMETER_BY_SUB_SYSTEM_CODE_AND_PARAMETER_NAME;
    }

    /**
     * Returns the crude header object, whose name matches the class with a lowercase first letter.
     * The custom header readers have their own read... handlers.
     */
    @SubHandler
    public AnnotatedQuery qualityCenterTestReportHeader() {
        return QUALITY_CENTER_TEST_REPORT_HEADER;
    }

    @SubHandler
    public AnnotatedQuery qualityCenterTestReportDetail() {
        return QUALITY_CENTER_TEST_REPORT_DETAIL;
    }

    @SubHandler
    public AnnotatedQuery qualityCenterTestReportCycle() {
        return QUALITY_CENTER_TEST_REPORT_CYCLE;
    }

    @SubHandler
    public AnnotatedQuery readQualityCenterTestReportHeaderByInputList() {
        return READ_QUALITY_CENTER_TEST_REPORT_HEADER_BY_INPUT_LIST;
    }

    @SubHandler
    public AnnotatedQuery projectManagementOfficeWorkOrder() {
        return PROJECT_MANAGEMENT_OFFICE_WORK_ORDER;
    }

    /**
     * Returns the batch-package detail creator. The update counterpart is the next handler, and
     * the two objects are distinct.
     */
    @SubHandler
    public AnnotatedQuery createQualityCenterTestReportDetailBatch() {
        return CREATE_QUALITY_CENTER_TEST_REPORT_DETAIL_BATCH;
    }

    @SubHandler
    public AnnotatedQuery updateQualityCenterTestReportDetailBatch() {
        return UPDATE_QUALITY_CENTER_TEST_REPORT_DETAIL_BATCH;
    }

    @SubHandler
    public AnnotatedQuery readNlsProjectManagementOfficeExperienceLevelList() {
        return READ_NLS_PROJECT_MANAGEMENT_OFFICE_EXPERIENCE_LEVEL_LIST;
    }

    @SubHandler
    public AnnotatedQuery readNlsProjectManagementOfficeRanchTypeBySkillCode() {
        return READ_NLS_PROJECT_MANAGEMENT_OFFICE_RANCH_TYPE_BY_SKILL_CODE;
    }

    @SubHandler
    public AnnotatedQuery readNlsProjectManagementOfficeRequiredSkillCodeList() {
        return READ_NLS_PROJECT_MANAGEMENT_OFFICE_REQUIRED_SKILL_CODE_LIST;
    }

    @SubHandler
    public AnnotatedQuery readNlsProjectManagementOfficeResourceLocationList() {
        return READ_NLS_PROJECT_MANAGEMENT_OFFICE_RESOURCE_LOCATION_LIST;
    }

    @SubHandler
    public AnnotatedQuery readNlsProjectManagementOfficeVendorCodeList() {
        return READ_NLS_PROJECT_MANAGEMENT_OFFICE_VENDOR_CODE_LIST;
    }

    /**
     * Returns READ_PROJECT_MANAGEMENT_MASTER_RATE_BY_INPUT_LIST. The handler name includes Office
     * although the constant name does not.
     */
    @SubHandler
    public AnnotatedQuery readProjectManagementOfficeMasterRateByInputList() {
        return READ_PROJECT_MANAGEMENT_MASTER_RATE_BY_INPUT_LIST;
    }

    @SubHandler
    public AnnotatedQuery readProjectManagementOfficeWorkOrderByPOMWorkOrderId() {
        return READ_PROJECT_MANAGEMENT_OFFICE_WORK_ORDER_BY_POM_WORK_ORDER_ID;
    }

    /**
     * Returns the batch header creator. It is distinct from
     * updateQualityCenterTestReportHeaderByInputList, which returns a custom-package object.
     */
    @SubHandler
    public AnnotatedQuery createQualityCenterTestReportHeaderBatch() {
        return CREATE_QUALITY_CENTER_TEST_REPORT_HEADER_BATCH;
    }

    @SubHandler
    public AnnotatedQuery createQualityCenterTestReportCycleBatch() {
        return CREATE_QUALITY_CENTER_TEST_REPORT_CYCLE_BATCH;
    }

    @SubHandler
    public AnnotatedQuery readAllListsDetailsByInputList() {
        return READ_ALL_LISTS_DETAILS_BY_INPUT_LIST;
    }

    /**
     * Returns the custom existence reader for headers. Its cycle counterpart is
     * readQualityCenterTestReportCycleForExistenceByInputList, a separate object.
     */
    @SubHandler
    public AnnotatedQuery readQualityCenterTestReportHeaderForExistenceByInputList() {
        return READ_QUALITY_CENTER_TEST_REPORT_HEADER_FOR_EXISTENCE_BY_INPUT_LIST;
    }

    @SubHandler
    public AnnotatedQuery readQualityCenterTestReportDetailByInputList() {
        return READ_QUALITY_CENTER_TEST_REPORT_DETAIL_BY_INPUT_LIST;
    }

    @SubHandler
    public AnnotatedQuery readQualityCenterTestReportHeaderCycleAndDetailByInputList() {
        return READ_QUALITY_CENTER_TEST_REPORT_HEADER_CYCLE_AND_DETAIL_BY_INPUT_LIST;
    }

    @SubHandler
    public AnnotatedQuery readQualityCenterTestReportCycleForExistenceByInputList() {
        return READ_QUALITY_CENTER_TEST_REPORT_CYCLE_FOR_EXISTENCE_BY_INPUT_LIST;
    }

    /**
     * The three by-id handlers starting here each return their own custom reader; none of them
     * delegates to the domain-name or input-list readers.
     */
    @SubHandler
    public AnnotatedQuery readProjectsByProjectId() {
        return READ_PROJECTS_BY_PROJECT_ID;
    }

    @SubHandler
    public AnnotatedQuery readReleasesByReleaseId() {
        return READ_RELEASES_BY_RELEASE_ID;
    }

    @SubHandler
    public AnnotatedQuery readReleaseCyclesByReleaseCycleId() {
        return READ_RELEASE_CYCLES_BY_RELEASE_CYCLE_ID;
    }

    @SubHandler
    public AnnotatedQuery readNlsProjectManagementOfficeExperienceLevelDetails() {
        return READ_NLS_PROJECT_MANAGEMENT_OFFICE_EXPERIENCE_LEVEL_DETAILS;
    }

    @SubHandler
    public AnnotatedQuery readNlsProjectManagementOfficeRanchTypeDetails() {
        return READ_NLS_PROJECT_MANAGEMENT_OFFICE_RANCH_TYPE_DETAILS;
    }

    @SubHandler
    public AnnotatedQuery readNlsProjectManagementOfficeResourceLocationDetails() {
        return READ_NLS_PROJECT_MANAGEMENT_OFFICE_RESOURCE_LOCATION_DETAILS;
    }

    @SubHandler
    public AnnotatedQuery readNlsProjectManagementOfficeVendorCodeDetails() {
        return READ_NLS_PROJECT_MANAGEMENT_OFFICE_VENDOR_CODE_DETAILS;
    }

    @SubHandler
    public AnnotatedQuery readNlsProjectManagementOfficeWorkOrderStatusDetails() {
        return READ_NLS_PROJECT_MANAGEMENT_OFFICE_WORK_ORDER_STATUS_DETAILS;
    }

    @SubHandler
    public AnnotatedQuery readProjectManagementOfficeRequiredResourceByInputList() {
        return READ_PROJECT_MANAGEMENT_OFFICE_REQUIRED_RESOURCE_BY_INPUT_LIST;
    }

    @SubHandler
    public AnnotatedQuery readProjectManagementOfficeResourceAllocateByInputList() {
        return READ_PROJECT_MANAGEMENT_OFFICE_RESOURCE_ALLOCATE_BY_INPUT_LIST;
    }

    @SubHandler
    public AnnotatedQuery readProjectManagementOfficeWorkOrderAapprvByInputList() {
        return READ_PROJECT_MANAGEMENT_OFFICE_WORK_ORDER_AAPPRV_BY_INPUT_LIST;
    }

    @SubHandler
    public AnnotatedQuery readProjectManagementOfficeWorkOrderCommentByInputList() {
        return READ_PROJECT_MANAGEMENT_OFFICE_WORK_ORDER_COMMENT_BY_INPUT_LIST;
    }

    /**
     * Returns the crude required resource object. The input-list reader for the same subject is
     * readProjectManagementOfficeRequiredResourceByInputList, a different instance.
     */
    @SubHandler
    public AnnotatedQuery projectManagementOfficeRequiredResource() {
        return PROJECT_MANAGEMENT_OFFICE_REQUIRED_RESOURCE;
    }

    @SubHandler
    public AnnotatedQuery projectManagementOfficeResourceAllocate() {
        return PROJECT_MANAGEMENT_OFFICE_RESOURCE_ALLOCATE;
    }

    /**
     * Returns PROJECT_MANAGEMENT_OFFICE_VENDOR_WORK_LIST. The handler uses Worklist as one word,
     * while the constant splits it.
     */
    @SubHandler
    public AnnotatedQuery projectManagementOfficeVendorWorklist() {
        return PROJECT_MANAGEMENT_OFFICE_VENDOR_WORK_LIST;
    }

    @SubHandler
    public AnnotatedQuery projectManagementOfficeWorkOrderAapprv() {
        return PROJECT_MANAGEMENT_OFFICE_WORK_ORDER_AAPPRV;
    }

    @SubHandler
    public AnnotatedQuery projectManagementOfficeWorkOrderComment() {
        return PROJECT_MANAGEMENT_OFFICE_WORK_ORDER_COMMENT;
    }

    @SubHandler
    public AnnotatedQuery readAllNlsProjectManagementOfficeRequiredSkillCode() {
        return READ_ALL_NLS_PROJECT_MANAGEMENT_OFFICE_REQUIRED_SKILL_CODE;
    }

    /**
     * This is the first of the master rate handlers that pick a reader by key. Each returns its
     * own instance, so callers choose the lookup by handler name alone.
     */
    @SubHandler
    public AnnotatedQuery readProjectManagementOfficeMasterRateBySkillAndTypeCode() {
        return READ_PROJECT_MANAGEMENT_OFFICE_MASTER_RATE_BY_SKILL_AND_TYPE_CODE;
    }

    @SubHandler
    public AnnotatedQuery readProjectManagementOfficeMasterRateByLevelCode() {
        return READ_PROJECT_MANAGEMENT_OFFICE_MASTER_RATE_BY_LEVEL_CODE;
    }

    @SubHandler
    public AnnotatedQuery readProjectManagementOfficeMasterRateByLevelAndLocationCode() {
        return READ_PROJECT_MANAGEMENT_OFFICE_MASTER_RATE_BY_LEVEL_AND_LOCATION_CODE;
    }

    /**
     * Returns READ_PROJECT_MANAGEMENT_OFFICE_VENDOR_WORK_LIST_BY_INPUT_LIST, whose constant name
     * splits Worklist into two words.
     */
    @SubHandler
    public AnnotatedQuery readProjectManagementOfficeVendorWorklistByInputList() {
        return READ_PROJECT_MANAGEMENT_OFFICE_VENDOR_WORK_LIST_BY_INPUT_LIST;
    }

    @SubHandler
    public AnnotatedQuery readProjectManagementOfficeMasterRateDetailsByInputList() {
        return READ_PROJECT_MANAGEMENT_OFFICE_MASTER_RATE_DETAILS_BY_INPUT_LIST;
    }

    @SubHandler
    public AnnotatedQuery readProjectManagementOfficeMasterRateBySkillCode() {
        return READ_PROJECT_MANAGEMENT_OFFICE_MASTER_RATE_BY_SKILL_CODE;
    }

    @SubHandler
    public AnnotatedQuery readProjectManagementOfficeWorkOrderByInputList() {
        return READ_PROJECT_MANAGEMENT_OFFICE_WORK_ORDER_BY_INPUT_LIST;
    }

    @SubHandler
    public AnnotatedQuery readNlsProjectManagementOfficeRanchTypeByInputList() {
        return READ_NLS_PROJECT_MANAGEMENT_OFFICE_RANCH_TYPE_BY_INPUT_LIST;
    }

    @SubHandler
    public AnnotatedQuery readNlsProjectManagementOfficeExperienceLevelByInputList() {
        return READ_NLS_PROJECT_MANAGEMENT_OFFICE_EXPERIENCE_LEVEL_BY_INPUT_LIST;
    }

    @SubHandler
    public AnnotatedQuery readNlsProjectManagementOfficeResourceLocationByInputList() {
        return READ_NLS_PROJECT_MANAGEMENT_OFFICE_RESOURCE_LOCATION_BY_INPUT_LIST;
    }

    @SubHandler
    public AnnotatedQuery readNlsProjectManagementOfficeVendorByInputList() {
        return READ_NLS_PROJECT_MANAGEMENT_OFFICE_VENDOR_BY_INPUT_LIST;
    }

    @SubHandler
    public AnnotatedQuery readQualityCenterTestReportHeaderAndDetailByInputList() {
        return READ_QUALITY_CENTER_TEST_REPORT_HEADER_AND_DETAIL_BY_INPUT_LIST;
    }

    @SubHandler
    public AnnotatedQuery readQualityCenterTestReportHeaderAndCycleDetailsByInputList() {
        return READ_QUALITY_CENTER_TEST_REPORT_HEADER_AND_CYCLE_DETAILS_BY_INPUT_LIST;
    }

    @SubHandler
    public AnnotatedQuery readNlsProjectManagementOfficeWorkOrderByInputList() {
        return READ_NLS_PROJECT_MANAGEMENT_OFFICE_WORK_ORDER_BY_INPUT_LIST;
    }

    @SubHandler
    public AnnotatedQuery readNlsProjectManagementOfficeReasonCodeByInputList() {
        return READ_NLS_PROJECT_MANAGEMENT_OFFICE_REASON_CODE_BY_INPUT_LIST;
    }

    /**
     * Returns the vendor worklist existence reader. It is a separate object from the ByInputList
     * reader returned by readProjectManagementOfficeVendorWorklistByInputList.
     */
    @SubHandler
    public AnnotatedQuery readProjectManagementOfficeVendorWorklistForExistence() {
        return READ_PROJECT_MANAGEMENT_OFFICE_VENDOR_WORK_LIST_FOR_EXISTENCE;
    }

    @SubHandler
    public AnnotatedQuery readNlsProjectManagementOfficeRecallReason() {
        return READ_NLS_PROJECT_MANAGEMENT_OFFICE_RECALL_REASON;
    }

    @SubHandler
    public AnnotatedQuery readProjectManagementOfficeWorkOrderDetailsByInputList() {
        return READ_PROJECT_MANAGEMENT_OFFICE_WORK_ORDER_DETAILS_BY_INPUT_LIST;
    }

    @SubHandler
    public AnnotatedQuery readProjectManagementOfficeStatusCodeByWorkOrderId() {
        return READ_PROJECT_MANAGEMENT_OFFICE_STATUS_CODE_BY_WORK_ORDER_ID;
    }

    @SubHandler
    public AnnotatedQuery readProjectManagementOfficeWorkOrderDetails() {
        return READ_PROJECT_MANAGEMENT_OFFICE_WORK_ORDER_DETAILS;
    }

    @SubHandler
    public AnnotatedQuery readProjectManagementOfficeWorkOrderIdDetailsByInputList() {
        return READ_PROJECT_MANAGEMENT_OFFICE_WORK_ORDER_ID_DETAILS_BY_INPUT_LIST;
    }

    /**
     * Returns the only custom.pr1.pmo reader. The handler writes AtcWorker and JobTitle where the
     * constant writes them joined.
     */
    @SubHandler
    public AnnotatedQuery readEnterpriseStoreSupportCenterAtcWorkerByStatusCodeAndJobTitleCode() {
        return READ_ENTERPRISE_STORE_SUPPORT_CENTER_ATCWORKER_BY_STATUS_CODE_AND_JOBTITLE_CODE;
    }

    @SubHandler
    public AnnotatedQuery readProjectManagementOfficeWorkOrderAndVendorDetailsByInputList() {
        return READ_PROJECT_MANAGEMENT_OFFICE_WORK_ORDER_AND_VENDOR_DETAILS_BY_INPUT_LIST;
    }

    @SubHandler
    public AnnotatedQuery readProjectManagementOfficeWorkOrderAndVendorStatusByInputList() {
        return READ_PROJECT_MANAGEMENT_OFFICE_WORK_ORDER_AND_VENDOR_STATUS_BY_INPUT_LIST;
    }

    @SubHandler
    public AnnotatedQuery readNlsProjectManagementOfficeRequiredSkillCodeBySkillCode() {
        return READ_NLS_PROJECT_MANAGEMENT_OFFICE_REQUIRED_SKILL_CODE_BY_SKILL_CODE;
    }

    @SubHandler
    public AnnotatedQuery readProjectManagementOfficeMasterRateByVendorCode() {
        return READ_PROJECT_MANAGEMENT_OFFICE_MASTER_RATE_BY_VENDOR_CODE;
    }

    /**
     * Returns SELECT_PMO_MSTR_RCRIT_SQL. This handler and the next three carry the long
     * class-style names in place of the SELECT_..._SQL constant names.
     */
    @SubHandler
    public AnnotatedQuery readProjectManagementOfficeMasterResourceCriteria() {
        return SELECT_PMO_MSTR_RCRIT_SQL;
    }

    /**
     * Returns SELECT_PMO_WO_ID_BY_INPUT_LIST_SQL, which is distinct from the WorkOrderIdDetails
     * reader returned further up.
     */
    @SubHandler
    public AnnotatedQuery readProjectManagementOfficeWorkOrderIdByInputList() {
        return SELECT_PMO_WO_ID_BY_INPUT_LIST_SQL;
    }

    /**
     * Returns SELECT_PMO_WO_CTRCT_PROJ_RSRC_MGR_VNDR_SQL; the handler name matches the class it
     * holds rather than the constant.
     */
    @SubHandler
    public AnnotatedQuery readProjectManagementOfficeWorkOrderContractProjectResourceManagerVendor() {
        return SELECT_PMO_WO_CTRCT_PROJ_RSRC_MGR_VNDR_SQL;
    }

    /**
     * Returns SELECT_PMO_WO_AMT_DTL_SQL, whose class is
     * ReadProjectManagementOfficeWorkOrderAmountDetailsByInputList as the handler name shows.
     */
    @SubHandler
    public AnnotatedQuery readProjectManagementOfficeWorkOrderAmountDetailsByInputList() {
        return SELECT_PMO_WO_AMT_DTL_SQL;
    }

    @SubHandler
    public AnnotatedQuery readDistinctLanguageCode() {
        return READ_DISTINCT_LANGUAGE_CODE;
    }

    /**
     * Returns the custom-package sub system parameter reader, not the pr1.truckload one returned
     * by readSubSystemParameterByInputList.
     */
    @SubHandler
    public AnnotatedQuery readSubSystemParameter() {
        return READ_SUB_SYSTEM_PARAMETER;
    }

    @SubHandler
    public AnnotatedQuery readContractLevelDataSourceByInputList() {
        return READ_CONTRACT_LEVEL_DATA_SOURCE_BY_INPUT_LIST;
    }

    @SubHandler
    public AnnotatedQuery readSelectorLevelDataSourceByInputList() {
        return READ_SELECTOR_LEVEL_DATA_SOURCE_BY_INPUT_LIST;
    }

    /**
     * Returns READ_SYSTEM_DUMMY_FOR_EXISTENCE. The handler is named after the crude SystemDummy
     * class, not after the constant.
     */
    @SubHandler
    public AnnotatedQuery systemDummy() {
        return READ_SYSTEM_DUMMY_FOR_EXISTENCE;
    }

    @SubHandler
    public AnnotatedQuery createQualityCenterTestReportRoleBatch() {
        return CREATE_QUALITY_CENTER_TEST_REPORT_ROLE_BATCH;
    }

    @SubHandler
    public AnnotatedQuery updateQualityCenterTestReportRoleBatch() {
        return UPDATE_QUALITY_CENTER_TEST_REPORT_ROLE_BATCH;
    }

    @SubHandler
    public AnnotatedQuery readQualityCenterTestReportHeaderAndRoleByInputList() {
        return READ_QUALITY_CENTER_TEST_REPORT_HEADER_AND_ROLE_BY_INPUT_LIST;
    }

    /**
     * Returns the batch-package synonym object. readSynonymsByInputList just below returns the
     * custom reader instead.
     */
    @SubHandler
    public AnnotatedQuery synonymBatch() {
        return SYNONYM_BATCH;
    }

    /**
     * Returns READ_SYNONYM_BY_INPUT_LIST. The handler uses the plural Synonyms, while the constant
     * is singular.
     */
    @SubHandler
    public AnnotatedQuery readSynonymsByInputList() {
        return READ_SYNONYM_BY_INPUT_LIST;
    }

    /**
     * The four handlers starting here return the crude.pr3 preference objects, and the three after
     * them return the custom.pr3 readers.
     */
    @SubHandler
    public AnnotatedQuery userPreferenceValue() {
        return USER_PREFERENCE_VALUE;
    }

    @SubHandler
    public AnnotatedQuery nlsPreferenceCategory() {
        return NLS_PREFERENCE_CATEGORY;
    }

    @SubHandler
    public AnnotatedQuery preferenceCategoryCode() {
        return PREFERENCE_CATEGORY_CODE;
    }

    @SubHandler
    public AnnotatedQuery preferenceApplication() {
        return PREFERENCE_APPLICATION;
    }

    @SubHandler
    public AnnotatedQuery readPreferenceApplicationByInputList() {
        return READ_PREFERENCE_APPLICATION_BY_INPUT_LIST;
    }

    @SubHandler
    public AnnotatedQuery readUserPreferenceValueByInputList() {
        return READ_USER_PREFERENCE_VALUE_BY_INPUT_LIST;
    }

    @SubHandler
    public AnnotatedQuery readPreferenceCategoryByInputList() {
        return READ_PREFERENCE_CATEGORY_BY_INPUT_LIST;
    }

    @SubHandler
    public AnnotatedQuery readTimeRegionByInputList() {
        return READ_TIME_REGION_BY_INPUT_LIST;
    }

    @SubHandler
    public AnnotatedQuery readTimeZoneByInputList() {
        return READ_TIME_ZONE_BY_INPUT_LIST;
    }

    /**
     * Returns the custom-package reader. It is a different object from the pr1.truckload reader
     * returned by readSubSystemControlParameterByInputList.
     */
    @SubHandler
    public AnnotatedQuery readSubordinateSystemControlParameterByInputList() {
        return READ_SUBORDINATE_SYSTEM_CONTROL_PARAMETER_BY_INPUT_LIST;
    }

    /**
     * Returns the spelled-out ProjectManagementOffice resource details reader.
     * readPMOWorkOrderResourceDetailsByInputList returns a separate class.
     */
    @SubHandler
    public AnnotatedQuery readProjectManagementOfficeWorkOrderResourceDetailsByInputList() {
        return READ_PROJECT_MANAGEMENT_OFFICE_WORK_ORDER_RESOURCE_DETAILS_BY_INPUT_LIST;
    }

    /**
     * Returns the crude EntityControl object. The capitalised method name equals the imported type
     * name; Java keeps method and type names apart, so a call like EntityControl() resolves to
     * this method.
     */
    @SubHandler
    public AnnotatedQuery EntityControl() {
        return ENTITY_CONTROL;
    }

    /**
     * Returns the PMO-spelled resource details reader, distinct from the instance returned by
     * readProjectManagementOfficeWorkOrderResourceDetailsByInputList.
     */
    @SubHandler
    public AnnotatedQuery readPMOWorkOrderResourceDetailsByInputList() {
        return READ_PMO_WORK_ORDER_RESOURCE_DETAILS_BY_INPUT_LIST;
    }

    @SubHandler
    public AnnotatedQuery readServiceNowChangeRequestByInputList() {
        return READ_SERVICE_NOW_CHANGE_REQUEST_BY_INPUT_LIST;
    }

    /**
     * Returns the crude ServiceNowChangeRequest object. Like EntityControl, the method shares its
     * capitalised name with the imported type, and the call still resolves to this method.
     */
    @SubHandler
    public AnnotatedQuery ServiceNowChangeRequest() {
        return SERVICE_NOW_CHANGE_REQUEST;
    }

    /**
     * Returns the custom header updater keyed by input list. The batch-package header writer comes
     * from createQualityCenterTestReportHeaderBatch instead.
     */
    @SubHandler
    public AnnotatedQuery updateQualityCenterTestReportHeaderByInputList() {
        return UPDATE_QUALITY_CENTER_TEST_REPORT_HEADER_BY_INPUT_LIST;
    }
}
