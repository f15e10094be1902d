-- Reference data that the jobs read and no job writes, loaded by
-- za.co.garvevan.database.DatabaseLoader after the schema and the entity tables.

-- ==== persistence: srs ====
-- The system properties that ServerManagement reads: the system starts online, and the scheduled
-- communication report has not run yet.
INSERT INTO SRS.SYSTEM_PROPERTY (NAME, PROPERTY_VALUE) VALUES ('SYSTEM_MODE', 'ONLINE_MODE');
INSERT INTO SRS.SYSTEM_PROPERTY (NAME, PROPERTY_VALUE) VALUES ('SCHEDULED_COMM_LAST_REPORT_DATE', NULL);

-- ==== persistence: rating ====
-- The SRS monthly commission calculation calendar (version 2): calendar months from 2000 to 2049.
INSERT INTO SRS.CICALCULATIONDATEVIEW (ID, VERSIONID, YEAR, MONTH, FIRSTDAYOF, LASTDAYOF)
    SELECT N + 1, 2, 2000 + N / 12, MOD(N, 12) + 1, DATEADD('month', N, DATE '2000-01-01'), LAST_DAY(DATEADD('month', N, DATE '2000-01-01'))
    FROM UNNEST(SEQUENCE_ARRAY(0, 599, 1)) AS M (N);
-- The SARS tax years (kind 1): 1 March to the end of February.
INSERT INTO RATING.TAX_YEAR (TAX_YEAR_KIND, START_DATE, END_DATE)
    SELECT 1, DATEADD('year', N, DATE '2000-03-01'), DATEADD('day', -1, DATEADD('year', N + 1, DATE '2000-03-01'))
    FROM UNNEST(SEQUENCE_ARRAY(0, 48, 1)) AS Y (N);
-- The Liberty tax years (kind 2): the calculation months from March to the next February.
INSERT INTO RATING.TAX_YEAR (TAX_YEAR_KIND, START_DATE, END_DATE)
    SELECT 2, S.FIRSTDAYOF, E.LASTDAYOF FROM SRS.CICALCULATIONDATEVIEW S
    JOIN SRS.CICALCULATIONDATEVIEW E ON E.VERSIONID = S.VERSIONID AND E.YEAR = S.YEAR + 1 AND E.MONTH = 2
    WHERE S.VERSIONID = 2 AND S.MONTH = 3;
-- The production club statuses that may be set by hand, and the incentive amounts of guaranteed expense payments (GEP).
INSERT INTO RATING.PRODUCTION_CLUB_STATUS (OID, NAME) VALUES (1, 'Gold'), (2, 'Silver');
INSERT INTO RATING.GEP_INCENTIVE_AMOUNT (AMOUNT) VALUES (1000), (2500);
-- The new-to-industry subsidies an agreement may be given (the agreement screen's subsidy list): each with its monthly
-- amount and the months it is paid for, from which the screen works out its latest end date.
INSERT INTO RATING.NEW_TO_INDUSTRY_SUBSIDY (SUBSIDY_NAME, AMOUNT, MONTHS) VALUES ('Graduate Subsidy', 6000.00, 12),
('Career Changer Subsidy', 4000.00, 6);

-- ==== core: agreement ====
-- The core's type catalogue: the SRSType oids (and the other type oids the code names), with their super types.
INSERT INTO COMMON.TYPE VALUES
(1611, 'Person', 'Person', NULL), (1002, 'Organisation', 'Organisation', NULL),
(1631, 'Company', 'Company', 1002), (1004, 'Division', 'Division', 1631), (1005, 'Region', 'Region', 1631),
(1006, 'SubRegion', 'Sub Region', 1631), (1643, 'Branch', 'Branch', 1631), (1644, 'Unit', 'Unit', 1631),
(1009, 'RegulatoryBody', 'Regulatory Body', 1002), (1010, 'AdvancedPractice', 'Advanced Practice', 1002),
(1012, 'Segment', 'Segment', 1002), (1020, 'NationalRegistration', 'National Registration', NULL),
(1021, 'IdentityCard', 'Identity Card', 1020), (1022, 'Passport', 'Passport', 1020),
(1030, 'CompanyRegistration', 'Company Registration', NULL),
(1040, 'IncomeTaxRegistration', 'Income Tax Registration', NULL),
(1041, 'VATRegistration', 'VAT Registration', NULL), (1060, 'MedicalAid', 'Medical Aid', NULL),
(1070, 'StanlibUACFID', 'Stanlib UACF ID', NULL), (1081, 'AQCCalculatedRisk', 'AQC Calculated Risk', NULL),
(1082, 'AQCCalculatedInvest', 'AQC Calculated Invest', NULL),
(1083, 'AQCCalculatedELMRisk', 'AQC Calculated ELM Risk', NULL),
(1084, 'AQCCalculatedELMInvest', 'AQC Calculated ELM Invest', NULL),
(1085, 'AQCCalculatedShortTerm', 'AQC Calculated Short Term', NULL),
(1086, 'AQCManualRisk', 'AQC Manual Risk', NULL), (1087, 'AQCManualInvest', 'AQC Manual Invest', NULL),
(1088, 'AQCManualELMRisk', 'AQC Manual ELM Risk', NULL),
(1089, 'AQCManualELMInvest', 'AQC Manual ELM Invest', NULL),
(1090, 'AQCManualShortTerm', 'AQC Manual Short Term', NULL), (1096, 'BBBEE', 'BBBEE', NULL),
(1101, 'Daily', 'Daily', NULL), (1102, 'Weekly', 'Weekly', NULL), (1103, 'Monthly', 'Monthly', NULL),
(1410, 'TelephoneNumber', 'Telephone Number', NULL), (1420, 'ElectronicAddress', 'Electronic Address', NULL),
(1431, 'PostalAddress', 'Postal Address', NULL), (1432, 'PhysicalAddress', 'Physical Address', NULL),
(1441, 'Home', 'Home', NULL), (1442, 'Business', 'Business', NULL), (1443, 'Secure', 'Secure', NULL),
(1601, 'IsPartOf', 'Is Part Of', NULL), (1656, 'IsRunBy', 'Is Run By', NULL),
(1657, 'IsAdministeredBy', 'Is Administered By', NULL), (1604, 'IsHomeTo', 'Is Home To', NULL),
(1605, 'IsServicingConsultantOf', 'Is Servicing Consultant Of', NULL),
(1606, 'IsServicedByPanel', 'Is Serviced By Panel', NULL),
(1665, 'IsComplianceOfficerOf', 'Is Compliance Officer Of', NULL),
(1608, 'Intermediary', 'Intermediary', NULL), (1666, 'IsSupervisedBy', 'Is Supervised By', NULL),
(1610, 'Employee', 'Employee', NULL), (1622, 'AdditionalBranchOf', 'Additional Branch Of', NULL),
(1612, 'SystemUser', 'System User', NULL), (1671, 'IsCoManager', 'Is Co-Manager', NULL),
(1614, 'PartnerTo', 'Partner To', NULL), (1615, 'IsPanelOf', 'Is Panel Of', NULL),
(1616, 'ServiceLocationRegion', 'Service Location Region', NULL),
(1617, 'ServiceLocationPostalCode', 'Service Location Postal Code', NULL),
(1618, 'ServiceLocationArea', 'Service Location Area', NULL),
(1619, 'IsPrimaryAgreement', 'Is Primary Agreement', NULL), (1620, 'GUIRole', 'GUI Role', NULL),
(1621, 'Hierarchy', 'Hierarchy', NULL), (1630, 'IsAssistedBy', 'Is Assisted By', NULL),
(1632, 'TaxAdvisor', 'Tax Advisor', NULL),
(1633, 'ServiceLocation', 'Service Location', NULL),
(1634, 'ContactableAdvisor', 'Contactable Advisor', NULL),
(1635, 'FindAnFAQualification', 'Find An FA Qualification', NULL),
(1636, 'WealthConnectionUser', 'Wealth Connection User', NULL),
(1638, 'HasAdvancedPracticeMember', 'Has Advanced Practice Member', NULL),
(1639, 'HasAdvancedPracticeManager', 'Has Advanced Practice Manager', NULL),
(2001, 'IntermediaryAgreement', 'Intermediary Agreement', NULL),
(2002, 'IntermediaryLevel', 'Intermediary Level', NULL), (2003, 'ManagerLevel', 'Manager Level', NULL),
(2004, 'Incentive', 'Incentive', NULL), (2005, 'StatisticalEarning', 'Statistical Earning', NULL),
(2006, 'MonetaryEarning', 'Monetary Earning', NULL), (2007, 'FAISLicense', 'FAIS License', NULL),
(2008, 'FAISLicenseSubCategories', 'FAIS License Sub Categories', 2007),
(2010, 'IsServicedByAgreementRole', 'Is Serviced By Agreement Role', NULL),
(2011, 'PartyAgreementRole', 'Party Agreement Role', NULL),
(2012, 'ManagesAgreementRole', 'Manages Agreement Role', NULL),
(2013, 'AccountAgreementRole', 'Account Agreement Role', NULL),
(2014, 'RatingAgreementRole', 'Rating Agreement Role', NULL),
(2107, 'FixedDeductionMoneyProvisionRole', 'Fixed Deduction Money Provision Role', NULL),
(2108, 'FixedEarningMoneyProvisionRole', 'Fixed Earning Money Provision Role', NULL),
(2111, 'HasBusinessStakeholder', 'Has Business Stakeholder', NULL),
(2124, 'PaymentSchedulerRole', 'Payment Scheduler Role', NULL),
(2127, 'PoolMoneyProvisionRole', 'Pool Money Provision Role', NULL), (2128, 'ReportsTo', 'Reports To', NULL),
(3001, 'PoolMoneyScheduler', 'Pool Money Scheduler', NULL),
(3002, 'FutureEarningsMoneyScheduler', 'Future Earnings Money Scheduler', NULL),
(3003, 'NetAccountEntry', 'Net Account Entry', NULL),
(3004, 'ConversionSettlementAccountEntry', 'Conversion Settlement Account Entry', NULL),
(3005, 'ConversionBalanceTakeOn', 'Conversion Balance Take On', NULL),
(3006, 'IntermediaryAccount', 'Intermediary Account', NULL),
(3007, 'DistributedPolicyEarningsMoneyProvision', 'Distributed Policy Earnings Money Provision', NULL),
(3008, 'FixedEarning', 'Fixed Earning', NULL), (3009, 'FixedDeduction', 'Fixed Deduction', NULL),
(3010, 'RegulatoryAccountEntry', 'Regulatory Account Entry', NULL),
(3011, 'GeneratedAccountEntry', 'Generated Account Entry', NULL),
(3012, 'InterestAccountEntry', 'Interest Account Entry', NULL), (3013, 'PAYEPayment', 'PAYE Payment', NULL),
(3014, 'Transaction', 'Transaction', NULL), (4001, 'BrokerMidSix', 'Broker Mid Six', NULL),
(4002, 'BrokerLastFour', 'Broker Last Four', NULL);
-- Lifecycle statuses: the agreement statuses (AgreementStatusType spec ids) under the names the business tier reads,
-- one set a product line (the broker and franchise lines' own, each with the statuses it moves to), and the
-- request statuses (RequestStatusType).
INSERT INTO AGREEMENT.ACTUALLIFECYCLESTATUS VALUES
(101, 'InProgress', 'AgreementLifecycle'), (102, 'Active', 'AgreementLifecycle'),
(103, 'ClosedToBN', 'AgreementLifecycle'), (104, 'Retired', 'AgreementLifecycle'),
(105, 'Terminated', 'AgreementLifecycle'), (106, 'Declined', 'AgreementLifecycle'),
(107, 'Death', 'AgreementLifecycle'), (108, 'InProgress', 'BrokerLifecycle'),
(109, 'Active', 'BrokerLifecycle'), (110, 'ClosedToBN', 'BrokerLifecycle'),
(111, 'Retired', 'BrokerLifecycle'), (112, 'Terminated', 'BrokerLifecycle'),
(113, 'InProgress', 'FranchiseLifecycle'),
(114, 'ClosedToBN', 'FranchiseLifecycle'),
(1, 'Requires Authorisation', 'RequestLifecycle'), (2, 'Executed', 'RequestLifecycle'),
(3, 'Declined', 'RequestLifecycle');
INSERT INTO AGREEMENT.ACTUALLIFECYCLETRANSITION VALUES
(101, 102), (101, 106), (102, 103), (102, 104), (102, 105), (102, 107), (103, 102), (103, 104), (103, 105),
(103, 107), (104, 105), (104, 107), (108, 109), (108, 106), (109, 110), (109, 111), (109, 112), (110, 109),
(110, 111), (110, 112), (111, 112), (113, 102), (113, 106), (114, 102), (114, 105), (1, 2), (1, 3);
-- Specifications: every product (5000 + product kind; the intermediary agreements are of type 2001) and every request kind (6000 + request kind).
INSERT INTO AGREEMENT.SPECIFICATION VALUES
(5000, 0, 'Accelerated Commission', NULL, 0, 'AgreementLifecycle', 101, 1),
(5001, 1, 'Adhoc Intermediary Fee', NULL, 0, 'AgreementLifecycle', 101, 1),
(5002, 2, 'Agent Intermediary Agreement', 2001, 0, 'AgreementLifecycle', 101, 0),
(5003, 3, 'Annualised Premium Income', NULL, 0, 'AgreementLifecycle', 101, 1),
(5004, 4, 'As And When Commission Extensions', NULL, 0, 'AgreementLifecycle', 101, 1),
(5005, 5, 'As And When Commission', NULL, 0, 'AgreementLifecycle', 101, 1),
(5006, 6, 'Asset Based Consulting Fee', NULL, 0, 'AgreementLifecycle', 101, 1),
(5007, 7, 'Binder Fee', NULL, 0, 'AgreementLifecycle', 101, 1),
(5008, 8, 'Bonus Production Credits', NULL, 0, 'AgreementLifecycle', 101, 1),
(5009, 9, 'Broker Consultant Intermediary Agreement', 2001, 0, 'AgreementLifecycle', 101, 0),
(5010, 10, 'Broker Intermediary Agreement', 2001, 0, 'BrokerLifecycle', 108, 0),
(5011, 11, 'Consultant Finance', NULL, 0, 'AgreementLifecycle', 101, 1),
(5012, 12, 'Contribution Consulting Fee', NULL, 0, 'AgreementLifecycle', 101, 1),
(5013, 13, 'Corporate New Business Blueprint Allowance', NULL, 0, 'AgreementLifecycle', 101, 1),
(5014, 14, 'Corporate Servicing Blueprint Allowance', NULL, 0, 'AgreementLifecycle', 101, 1),
(5015, 15, 'Direct Intermediary Agreement', 2001, 0, 'AgreementLifecycle', 101, 0),
(5016, 16, 'Establishment Allowance', NULL, 0, 'AgreementLifecycle', 101, 1),
(5017, 17, 'First Year Commission', NULL, 0, 'AgreementLifecycle', 101, 1),
(5018, 18, 'Franchise Intermediary Agreement', 2001, 0, 'FranchiseLifecycle', 113, 0),
(5019, 19, 'Franchise Manager Intermediary Agreement', 2001, 0, 'FranchiseLifecycle', 113, 0),
(5020, 20, 'Guaranteed Expense Payment', NULL, 0, 'AgreementLifecycle', 101, 1),
(5021, 21, 'Individual New Business Blueprint Allowance', NULL, 0, 'AgreementLifecycle', 101, 1),
(5022, 22, 'Individual Servicing Blueprint Allowance', NULL, 0, 'AgreementLifecycle', 101, 1),
(5023, 23, 'Initial Advisory Fee Extensions', NULL, 0, 'AgreementLifecycle', 101, 1),
(5024, 24, 'Initial Advisory Fee Extensions Production Credits', NULL, 0, 'AgreementLifecycle', 101, 1),
(5025, 25, 'Initial Advisory Fee', NULL, 0, 'AgreementLifecycle', 101, 1),
(5026, 26, 'Initial Commission', NULL, 0, 'AgreementLifecycle', 101, 1),
(5027, 27, 'Intermediary Administration Fee', NULL, 0, 'AgreementLifecycle', 101, 1),
(5028, 28, 'Introductory Commission', NULL, 0, 'AgreementLifecycle', 101, 1),
(5029, 29, 'Lead Management Service Fee', NULL, 0, 'AgreementLifecycle', 101, 1),
(5030, 30, 'Liberty At Work Commission Only Intermediary Agreement', 2001, 0, 'AgreementLifecycle', 101, 0),
(5031, 31, 'Liberty At Work Salaried Contractor Intermediary Agreement', 2001, 0, 'AgreementLifecycle', 101, 0),
(5032, 32, 'Liberty At Work Salaried Employee Intermediary Agreement', 2001, 0, 'AgreementLifecycle', 101, 0),
(5033, 33, 'New Business Blueprint Allowance', NULL, 0, 'AgreementLifecycle', 101, 1),
(5034, 34, 'Ongoing Advisory Fee Extensions', NULL, 0, 'AgreementLifecycle', 101, 1),
(5035, 35, 'Ongoing Advisory Fee Extensions Production Credits', NULL, 0, 'AgreementLifecycle', 101, 1),
(5036, 36, 'Ongoing Advisory Fee', NULL, 0, 'AgreementLifecycle', 101, 1),
(5037, 37, 'Ongoing Commission', NULL, 0, 'AgreementLifecycle', 101, 1),
(5038, 38, 'Policy Count', NULL, 0, 'AgreementLifecycle', 101, 1),
(5039, 39, 'Practice Building Subsidy', NULL, 0, 'AgreementLifecycle', 101, 1),
(5040, 40, 'Pre Issue Commission', NULL, 0, 'AgreementLifecycle', 101, 1),
(5041, 41, 'Production Credits', NULL, 0, 'AgreementLifecycle', 101, 1),
(5042, 42, 'Referral Fee', NULL, 0, 'AgreementLifecycle', 101, 1),
(5043, 43, 'Renewal Commission', NULL, 0, 'AgreementLifecycle', 101, 1),
(5044, 44, 'Secretarial Allowance', NULL, 0, 'AgreementLifecycle', 101, 1),
(5045, 45, 'Servicing Blueprint Allowance', NULL, 0, 'AgreementLifecycle', 101, 1),
(5046, 46, 'Standard Corporate First Year Commission', NULL, 0, 'AgreementLifecycle', 101, 1),
(5047, 47, 'Standard Corporate Monthly Intro Commission', NULL, 0, 'AgreementLifecycle', 101, 1),
(5048, 48, 'Standard Corporate Monthly Renewal Commission', NULL, 0, 'AgreementLifecycle', 101, 1),
(5049, 49, 'Standard Corporate Subsequent Commission', NULL, 0, 'AgreementLifecycle', 101, 1),
(5050, 50, 'Stop Order Broker Intermediary Agreement', 2001, 0, 'BrokerLifecycle', 108, 0),
(5051, 51, 'Trailer Commission', NULL, 0, 'AgreementLifecycle', 101, 1),
(5052, 52, 'Fixed Deductions', NULL, 0, 'AgreementLifecycle', 101, 1),
(5053, 53, 'Fixed Earnings', NULL, 0, 'AgreementLifecycle', 101, 1),
(5054, 54, 'Provident Fund Values', NULL, 0, 'AgreementLifecycle', 101, 1),
(6001, 1, 'Activate Agreement', NULL, 1, 'RequestLifecycle', 1, 0),
(6002, 2, 'Adhoc Agency Pool Draw', NULL, 1, 'RequestLifecycle', 1, 0),
(6003, 3, 'Aggregate Taxable Earnings', NULL, 1, 'RequestLifecycle', 1, 0),
(6004, 4, 'Branch Transfer', NULL, 1, 'RequestLifecycle', 1, 0),
(6005, 5, 'Calculate Establishment Allowance', NULL, 1, 'RequestLifecycle', 1, 0),
(6006, 6, 'Calculate Establishment Allowance Payment', NULL, 1, 'RequestLifecycle', 1, 0),
(6007, 7, 'Calculate Provident Fund Values', NULL, 1, 'RequestLifecycle', 1, 0),
(6008, 8, 'Close Agency Pool', NULL, 1, 'RequestLifecycle', 1, 0),
(6009, 9, 'Create Agreement', NULL, 1, 'RequestLifecycle', 1, 0),
(6010, 10, 'Create Servicing Panel', NULL, 1, 'RequestLifecycle', 1, 0),
(6011, 11, 'Distribute Policy Earning', NULL, 1, 'RequestLifecycle', 1, 0),
(6012, 12, 'Maintain Advanced Practice', NULL, 1, 'RequestLifecycle', 1, 0),
(6013, 13, 'Maintain Advisor Quality Code', NULL, 1, 'RequestLifecycle', 1, 0),
(6014, 14, 'Maintain Agreement Codes', NULL, 1, 'RequestLifecycle', 1, 0),
(6015, 15, 'Maintain Agreement Hierarchy', NULL, 1, 'RequestLifecycle', 1, 0),
(6016, 16, 'Maintain Agreement Home', NULL, 1, 'RequestLifecycle', 1, 0),
(6017, 17, 'Maintain Agreement Servicing Relationships', NULL, 1, 'RequestLifecycle', 1, 0),
(6018, 18, 'Maintain Agreement Supervisors', NULL, 1, 'RequestLifecycle', 1, 0),
(6019, 19, 'Maintain Associated Agreements', NULL, 1, 'RequestLifecycle', 1, 0),
(6020, 20, 'Maintain Business Card Details', NULL, 1, 'RequestLifecycle', 1, 0),
(6021, 21, 'Maintain Contact Details', NULL, 1, 'RequestLifecycle', 1, 0),
(6022, 22, 'Maintain Corp Comm Indicator', NULL, 1, 'RequestLifecycle', 1, 0),
(6023, 23, 'Maintain Cross Region Servicing Relationships', NULL, 1, 'RequestLifecycle', 1, 0),
(6024, 24, 'Maintain Distribution Details', NULL, 1, 'RequestLifecycle', 1, 0),
(6025, 25, 'Maintain Explicit Agreement Privileges', NULL, 1, 'RequestLifecycle', 1, 0),
(6026, 26, 'Maintain FAIS License', NULL, 1, 'RequestLifecycle', 1, 0),
(6027, 27, 'Maintain FAIS License Status', NULL, 1, 'RequestLifecycle', 1, 0),
(6028, 28, 'Maintain Fixed Deduction Details', NULL, 1, 'RequestLifecycle', 1, 0),
(6029, 29, 'Maintain Fixed Earning Details', NULL, 1, 'RequestLifecycle', 1, 0),
(6030, 30, 'Maintain Franchise Template Details', NULL, 1, 'RequestLifecycle', 1, 0),
(6031, 31, 'Maintain Hierarchy Node Contact Details', NULL, 1, 'RequestLifecycle', 1, 0),
(6032, 32, 'Maintain Hierarchy Node Details', NULL, 1, 'RequestLifecycle', 1, 0),
(6033, 33, 'Maintain Hierarchy Node MI Details', NULL, 1, 'RequestLifecycle', 1, 0),
(6034, 34, 'Maintain Incentive Details', NULL, 1, 'RequestLifecycle', 1, 0),
(6035, 35, 'Maintain Intermediary Agreement', NULL, 1, 'RequestLifecycle', 1, 0),
(6036, 36, 'Maintain Linked Assistants', NULL, 1, 'RequestLifecycle', 1, 0),
(6037, 37, 'Maintain Max Upfront Comm Percent', NULL, 1, 'RequestLifecycle', 1, 0),
(6038, 38, 'Maintain Medical Aid Details', NULL, 1, 'RequestLifecycle', 1, 0),
(6039, 39, 'Maintain MI Table Data', NULL, 1, 'RequestLifecycle', 1, 0),
(6040, 40, 'Maintain Organisation Known As Name', NULL, 1, 'RequestLifecycle', 1, 0),
(6041, 41, 'Maintain Other System Access', NULL, 1, 'RequestLifecycle', 1, 0),
(6042, 42, 'Maintain Partnerships', NULL, 1, 'RequestLifecycle', 1, 0),
(6043, 43, 'Maintain Party Details', NULL, 1, 'RequestLifecycle', 1, 0),
(6044, 44, 'Maintain Party Role Hierarchy', NULL, 1, 'RequestLifecycle', 1, 0),
(6045, 45, 'Maintain Party With Approval', NULL, 1, 'RequestLifecycle', 1, 0),
(6046, 46, 'Maintain Payment Details', NULL, 1, 'RequestLifecycle', 1, 0),
(6047, 47, 'Maintain Payment Scheduler Details', NULL, 1, 'RequestLifecycle', 1, 0),
(6048, 48, 'Maintain Payment Scheduler Details With Approval', NULL, 1, 'RequestLifecycle', 1, 0),
(6049, 49, 'Maintain Payroll Tax Details', NULL, 1, 'RequestLifecycle', 1, 0),
(6050, 50, 'Maintain Pays To', NULL, 1, 'RequestLifecycle', 1, 0),
(6051, 51, 'Maintain Pool Account', NULL, 1, 'RequestLifecycle', 1, 0),
(6052, 52, 'Maintain Primary Agreement', NULL, 1, 'RequestLifecycle', 1, 0),
(6053, 53, 'Maintain Provident Fund Beneficiaries', NULL, 1, 'RequestLifecycle', 1, 0),
(6054, 54, 'Maintain Provident Fund Options', NULL, 1, 'RequestLifecycle', 1, 0),
(6055, 55, 'Maintain Secure Contact Details', NULL, 1, 'RequestLifecycle', 1, 0),
(6056, 56, 'Maintain Single Region Servicing Relationships', NULL, 1, 'RequestLifecycle', 1, 0),
(6057, 57, 'Manual Settle', NULL, 1, 'RequestLifecycle', 1, 0),
(6058, 58, 'PAYE', NULL, 1, 'RequestLifecycle', 1, 0),
(6059, 59, 'Process Advance', NULL, 1, 'RequestLifecycle', 1, 0),
(6060, 60, 'Process Book Transfer', NULL, 1, 'RequestLifecycle', 1, 0),
(6061, 61, 'Process Contract Transfer', NULL, 1, 'RequestLifecycle', 1, 0),
(6062, 62, 'Process External Payments', NULL, 1, 'RequestLifecycle', 1, 0),
(6063, 63, 'Process Segmented Transfer', NULL, 1, 'RequestLifecycle', 1, 0),
(6064, 64, 'Process Variable Earnings Or Deductions', NULL, 1, 'RequestLifecycle', 1, 0),
(6065, 65, 'Reactivate Hierarchy Node', NULL, 1, 'RequestLifecycle', 1, 0),
(6066, 66, 'Record Policy Info', NULL, 1, 'RequestLifecycle', 1, 0),
(6067, 67, 'Release Payment', NULL, 1, 'RequestLifecycle', 1, 0),
(6068, 68, 'Set Effective Into Pool Rate', NULL, 1, 'RequestLifecycle', 1, 0),
(6069, 69, 'Set Override Into Pool Rate', NULL, 1, 'RequestLifecycle', 1, 0),
(6070, 70, 'Stop Agency Pool Transfer', NULL, 1, 'RequestLifecycle', 1, 0),
(6071, 71, 'Terminate Hierarchy Node', NULL, 1, 'RequestLifecycle', 1, 0),
(6072, 72, 'Terminate Intermediary Agreement', NULL, 1, 'RequestLifecycle', 1, 0),
(6073, 73, 'VAT', NULL, 1, 'RequestLifecycle', 1, 0);
-- Property kinds: conformance type (1 boolean, 2 string, 3 long, 4 date, 5 currency amount, 6 percentage), value class, temporal, list.
INSERT INTO AGREEMENT.PROPERTYKIND VALUES
(1, 'Account Details Change Reason', 2, 'String', 0, 0, NULL, NULL),
(2, 'Advanced Practice Share Percentage', 6, 'Percentage', 0, 0, NULL, NULL),
(3, 'Amount', 5, 'CurrencyAmount', 0, 0, NULL, NULL),
(4, 'Annual Commission Pmt Aggregate', 5, 'CurrencyAmount', 0, 0, NULL, NULL),
(5, 'Annual Pensionable Earnings', 5, 'CurrencyAmount', 1, 0, NULL, NULL),
(6, 'Annual Pensionable Earnings Snapshot', 5, 'CurrencyAmount', 0, 0, NULL, NULL),
(7, 'Associated Agreement Distribution Factor', 6, 'Percentage', 0, 0, NULL, NULL),
(8, 'Bank Consultant Code', 2, 'String', 0, 0, NULL, NULL), (9, 'BBF Group', 3, 'Integer', 0, 0, NULL, NULL),
(10, 'Beneficiary Name', 2, 'String', 0, 0, NULL, NULL), (11, 'Benefit Percentage', 6, 'Percentage', 0, 0, NULL, NULL),
(12, 'Benefit Type Names', 2, 'String', 0, 1, NULL, NULL), (13, 'Bond Percentage', 6, 'Percentage', 0, 0, NULL, NULL),
(14, 'Broker Consultant Production Club Status', 2, 'String', 0, 0, NULL, NULL),
(15, 'Business Unit', 2, 'String', 0, 0, NULL, NULL),
(16, 'Calculated Production Club Status', 3, 'Integer', 1, 0, NULL, NULL),
(17, 'Calculation Period End Date', 4, 'Date', 0, 0, NULL, NULL),
(18, 'Calculation Period Start Date', 4, 'Date', 0, 0, NULL, NULL),
(19, 'Close Agency Pool Ind', 3, 'Integer', 0, 0, NULL, NULL), (20, 'Comment', 2, 'String', 0, 0, NULL, NULL),
(21, 'Commission Frequency', 3, 'Integer', 0, 0, NULL, NULL), (22, 'Compass Code', 3, 'Long', 0, 0, NULL, NULL),
(23, 'Consultant Finance Advance End Date', 4, 'Date', 0, 0, NULL, NULL),
(24, 'Corp Addendum Signed', 1, 'Boolean', 1, 0, NULL, 'false'), (25, 'Date Of Birth', 4, 'Date', 0, 0, NULL, NULL),
(26, 'Dedicated SBFC Consultant Type', 2, 'String', 0, 0, NULL, NULL),
(27, 'Derived Agency Pool Draw Rate', 6, 'Percentage', 0, 0, NULL, NULL),
(28, 'Derived Into Agency Pool Rate', 6, 'Percentage', 0, 0, NULL, NULL),
(29, 'Direct Man Power', 2, 'String', 0, 0, NULL, NULL), (30, 'Disability Indicator', 1, 'Boolean', 0, 0, NULL, NULL),
(31, 'Do Not Calculate Interest', 1, 'Boolean', 0, 0, NULL, NULL),
(32, 'Do Not Pay Indicator', 1, 'Boolean', 0, 0, NULL, NULL), (33, 'DPE Rator', 6, 'BigDecimal', 0, 0, NULL, NULL),
(34, 'Early Debit Reason', 2, 'String', 1, 0, NULL, NULL), (35, 'Early Debits Indicator', 1, 'Boolean', 0, 0, NULL, NULL),
(36, 'Effective Into Agency Pool Rate', 6, 'Percentage', 0, 0, NULL, NULL),
(691, 'Employee Number', 3, 'Integer', 0, 0, NULL, NULL), (38, 'Entity', 2, 'String', 0, 0, NULL, NULL),
(39, 'Establish Allowance Earned', 5, 'CurrencyAmount', 0, 0, NULL, NULL),
(40, 'Fit Prop Segment', 2, 'String', 1, 0, NULL, 'Advice'),
(41, 'Fit Prop Waiver Advice Check', 1, 'Boolean', 1, 0, NULL, NULL),
(42, 'Fit Prop Waiver CPD Check', 1, 'Boolean', 1, 0, NULL, NULL),
(43, 'Fit Prop Waiver FAIS Adviser Check', 1, 'Boolean', 1, 0, NULL, NULL),
(44, 'Fit Prop Waiver FAISFSP Check', 1, 'Boolean', 1, 0, NULL, NULL),
(45, 'Fit Prop Waiver Intermediary Service Check', 1, 'Boolean', 1, 0, NULL, NULL),
(46, 'Fit Prop Waiver Product Accreditation Check', 1, 'Boolean', 1, 0, NULL, NULL),
(47, 'Fit Prop Waiver RE Check', 1, 'Boolean', 1, 0, NULL, NULL),
(48, 'Fund Asset Value', 5, 'CurrencyAmount', 0, 0, NULL, NULL), (49, 'GL Company Code', 2, 'String', 0, 0, NULL, NULL),
(50, 'Guaranteed Minimum Earning', 5, 'CurrencyAmount', 0, 0, NULL, NULL),
(51, 'Has Approved Group Life Benefit', 1, 'Boolean', 1, 0, NULL, NULL),
(52, 'Has Dread Disease Benefit', 1, 'Boolean', 1, 0, NULL, NULL),
(53, 'Has Family Benefit', 1, 'Boolean', 1, 0, NULL, NULL),
(54, 'Has Group Life Benefit', 1, 'Boolean', 1, 0, NULL, NULL),
(55, 'Has IPP Disability Benefit', 1, 'Boolean', 1, 0, NULL, NULL),
(56, 'Has IPP Plus Disability Benefit', 1, 'Boolean', 1, 0, NULL, NULL),
(57, 'Has Medical Aid Tax Credits', 1, 'Boolean', 1, 0, NULL, NULL),
(58, 'Has Spouse Death Benefit', 1, 'Boolean', 1, 0, NULL, NULL),
(59, 'Has Unapproved Group Life Benefit', 1, 'Boolean', 1, 0, NULL, NULL), (60, 'Here', 2, 'String', 0, 0, NULL, NULL),
(61, 'Identity Number', 2, 'String', 0, 0, NULL, NULL),
(62, 'Include In Manpower Reporting', 1, 'Boolean', 0, 0, NULL, NULL),
(63, 'Is Account Accept Credits', 1, 'Boolean', 0, 0, NULL, NULL),
(64, 'Is Account Accept Debits', 1, 'Boolean', 0, 0, NULL, NULL),
(65, 'Is Account Active', 1, 'Boolean', 0, 0, NULL, NULL),
(66, 'Is Account Three Months', 1, 'Boolean', 0, 0, NULL, NULL),
(67, 'Is Account Verified', 1, 'Boolean', 0, 0, NULL, NULL), (68, 'Is Identity Number', 1, 'Boolean', 0, 0, NULL, NULL),
(69, 'Is Last Name', 1, 'Boolean', 0, 0, NULL, NULL), (70, 'Is One Percent Bond Member', 1, 'Boolean', 1, 0, NULL, NULL),
(71, 'Is Personal Services Trust', 1, 'Boolean', 0, 0, NULL, NULL),
(72, 'Is Provident Fund Member', 1, 'Boolean', 1, 0, NULL, NULL),
(73, 'KROLL Check Done', 1, 'Boolean', 1, 0, NULL, NULL), (74, 'Labour Broker', 1, 'Boolean', 1, 0, NULL, 'false'),
(75, 'Lbf Remuneration Category', 2, 'String', 0, 0, NULL, NULL), (76, 'Lcb Quantum', 3, 'Long', 0, 0, NULL, NULL),
(77, 'Liberty Active Code', 3, 'Long', 0, 0, NULL, NULL), (78, 'Liberty Tenure', 3, 'Integer', 0, 0, NULL, NULL),
(79, 'Maintain Thirteen Digit Cons Code', 2, 'String', 0, 0, NULL, NULL),
(80, 'Man Power', 2, 'String', 0, 0, NULL, NULL), (81, 'Manual Production Club Status', 3, 'Integer', 1, 0, NULL, NULL),
(82, 'Masthead Membership Number', 2, 'String', 0, 0, NULL, NULL),
(83, 'Max Upfront Comm Percent', 6, 'Percentage', 1, 0, NULL, NULL),
(84, 'Medical Aid Additional Charge', 5, 'CurrencyAmount', 0, 0, NULL, NULL),
(85, 'Medical Aid Number', 2, 'String', 0, 0, NULL, NULL), (86, 'Medscheme', 3, 'Long', 0, 0, NULL, NULL),
(87, 'Monthly Commission Pmt Aggregate', 5, 'CurrencyAmount', 0, 0, NULL, NULL),
(88, 'Monthly Guaranteed Amount', 5, 'CurrencyAmount', 0, 0, NULL, NULL),
(89, 'Monthly Pensionable Earnings', 5, 'CurrencyAmount', 0, 0, NULL, NULL),
(90, 'My Banking Number', 3, 'Long', 0, 0, NULL, NULL), (91, 'Network', 2, 'String', 0, 0, NULL, NULL),
(92, 'Number Of Months', 3, 'Integer', 0, 0, NULL, NULL),
(93, 'One Percent Bond Member Earning Amount', 5, 'BigDecimal', 0, 0, NULL, NULL),
(94, 'Organisation Midsix', 2, 'String', 1, 0, NULL, NULL),
(95, 'Override Into Agency Pool Rate', 6, 'Percentage', 1, 0, NULL, NULL),
(96, 'Override Variable Percentage', 6, 'Percentage', 0, 0, NULL, NULL),
(97, 'Paid Amount', 5, 'CurrencyAmount', 0, 0, NULL, NULL), (98, 'Pay Case Count Bonus', 1, 'Boolean', 0, 0, NULL, NULL),
(99, 'Pay Sched Comment', 2, 'String', 0, 0, NULL, NULL), (100, 'Pay Sched Comments', 2, 'String', 0, 0, NULL, NULL),
(101, 'Pay Sched Do Not Pay', 1, 'Boolean', 1, 0, NULL, NULL),
(102, 'Pay Sched Requester', 2, 'String', 0, 0, NULL, NULL), (103, 'PCR Code', 3, 'Integer', 0, 0, NULL, NULL),
(104, 'Personal Services Company', 1, 'Boolean', 1, 0, NULL, 'false'),
(105, 'Personal Services Trust', 1, 'Boolean', 1, 0, NULL, 'false'),
(106, 'PF Override End Date', 4, 'Date', 1, 0, NULL, NULL), (107, 'PF Override Rate', 6, 'BigDecimal', 1, 0, NULL, NULL),
(108, 'PF Override Reason', 2, 'String', 1, 0, NULL, NULL), (109, 'PF Override Start Date', 4, 'Date', 1, 0, NULL, NULL),
(110, 'Pool Interest Rate', 6, 'Percentage', 1, 0, NULL, NULL),
(111, 'Pre Authorisation Limit Amount', 5, 'CurrencyAmount', 0, 0, NULL, NULL),
(112, 'Pre Authorisation Limit Category', 2, 'String', 0, 0, NULL, NULL),
(113, 'Pre Issue Status', 3, 'Integer', 0, 0, NULL, NULL),
(114, 'Primary Company Contracted To', 2, 'String', 0, 0, NULL, NULL),
(115, 'Production Club Status', 2, 'String', 0, 0, NULL, NULL),
(116, 'Production Club Status Snapshot', 2, 'String', 0, 0, NULL, NULL),
(117, 'Provident Fund Contribution Amount', 5, 'BigDecimal', 0, 0, NULL, NULL),
(118, 'Provident Fund Contribution Rate', 6, 'BigDecimal', 0, 0, NULL, NULL),
(119, 'Provident Fund Number', 2, 'String', 0, 0, NULL, NULL), (120, 'Qualifier Table', 3, 'Integer', 0, 1, NULL, NULL),
(121, 'Relationship', 2, 'String', 0, 0, NULL, NULL), (122, 'Retired Indicator', 1, 'Boolean', 0, 0, NULL, NULL),
(123, 'Risk AQC Group', 2, 'String', 0, 0, NULL, NULL), (124, 'Risk AQC Value', 2, 'String', 0, 0, NULL, NULL),
(125, 'Risk Benefit Amount', 5, 'BigDecimal', 0, 1, NULL, NULL),
(126, 'Risk Benefit Base', 5, 'BigDecimal', 0, 1, NULL, NULL),
(127, 'Risk Benefit Premium', 5, 'BigDecimal', 0, 1, NULL, NULL),
(128, 'Risk Benefit Rate', 6, 'BigDecimal', 0, 1, NULL, NULL), (129, 'Risk Fund Code', 2, 'String', 0, 0, NULL, NULL),
(130, 'Sales Category', 2, 'String', 0, 0, NULL, NULL), (131, 'Scripted Advisor Check', 1, 'Boolean', 1, 0, NULL, NULL),
(132, 'Segment', 2, 'String', 0, 0, NULL, NULL), (133, 'Settle Flag', 1, 'Boolean', 0, 0, NULL, NULL),
(134, 'Standard Bank Bond Account Number', 3, 'Long', 0, 1, NULL, NULL),
(135, 'Stanlib Linked Business Code', 3, 'Long', 0, 0, NULL, NULL),
(136, 'Stanlib Offshore Unit Trust Code', 2, 'String', 0, 0, NULL, NULL),
(137, 'Stanlib Unit Trust Code', 3, 'Long', 0, 0, NULL, NULL), (138, 'Status', 2, 'String', 1, 0, NULL, NULL),
(139, 'Status Reason', 2, 'String', 0, 0, NULL, NULL),
(140, 'Stop Agency Pool Transfer Comment', 2, 'String', 0, 0, NULL, NULL),
(141, 'Stop Agency Pool Transfer Ind', 3, 'Integer', 0, 0, NULL, NULL),
(142, 'Stop Payment', 1, 'Boolean', 0, 0, NULL, NULL),
(143, 'Stop Statement Distribution', 1, 'Boolean', 1, 0, NULL, 'false'),
(144, 'Subsidy New Industry Amount', 5, 'BigDecimal', 0, 0, NULL, NULL),
(145, 'Subsidy New Industry End Date', 4, 'Date', 0, 0, NULL, NULL),
(146, 'Subsidy New Industry Start Date', 4, 'Date', 0, 0, NULL, NULL),
(147, 'Subsidy New Industry Type', 2, 'String', 0, 0, NULL, NULL), (148, 'Support Type', 2, 'String', 0, 0, NULL, NULL),
(149, 'Surety Details', 1, 'Boolean', 1, 0, NULL, NULL), (150, 'Template', 3, 'Integer', 1, 0, NULL, NULL),
(151, 'Thirteen Digit Cons Code', 3, 'Long', 1, 0, NULL, NULL), (152, 'Titular Level', 2, 'String', 0, 0, NULL, NULL),
(153, 'Workflow Number', 2, 'String', 0, 0, NULL, NULL);
-- The values the agreement screens offer for a property kind (ValidAgreementValuesFactory), as text of the kind's value class.
INSERT INTO AGREEMENT.ALLOWEDVALUE VALUES (13, '1'), (13, '2'), (34, 'Overpayment'), (34, 'Advance Recovery'),
(132, 'Retail'), (132, 'Corporate'), (29, 'Yes'), (29, 'No'), (148, 'Full Support'), (148, 'Partial Support'),
(114, 'Liberty'), (114, 'Stanlib'), (152, 'Junior'), (152, 'Senior'), (26, 'Dedicated'), (26, 'Shared'),
(14, 'Gold'), (14, 'Silver'), (115, 'Gold'), (115, 'Silver'), (75, 'Category A'), (75, 'Category B'),
(80, 'Full Time'), (80, 'Part Time'), (78, '1'), (78, '2'), (78, '3'), (49, '01'), (49, '02'), (15, 'Retail'), (15, 'Corporate'),
(92, '1'), (92, '12'), (21, '1'), (21, '12'), (103, '1'), (103, '2');
-- Role kinds (RoleKindEnumeration, RoleKindType) with the type of their roles: party (2011), agreement (2012), account (2013), servicing (2010) role players.
INSERT INTO AGREEMENT.ROLEKIND VALUES
(2101, 'Agency Pool Account', 2013), (2102, 'Associated Agreement', 2012), (2103, 'Authorisor', 2011),
(2104, 'Belongs To', 2012), (2105, 'Beneficiary', 2011), (2106, 'Current Account', 2013),
(2107, 'Fixed Deduction Money Provision', 2107), (2108, 'Fixed Earning Money Provision', 2108),
(2109, 'Gets Admin Services From', 2012), (2110, 'GUI', 2011), (2111, 'Has Business Stakeholder', 2111),
(2112, 'Has Home', 2011), (2113, 'Has Sales Panel', 2011), (2114, 'Has Segment', 2011),
(2115, 'Has Support Panel', 2011), (2116, 'In Association With', 2012), (2117, 'Intermediary', 2011),
(2118, 'Is Advanced Practice Manager Of', 2012), (2119, 'Is Advanced Practice Member Of', 2012),
(2120, 'Is Managed By', 2012), (2121, 'Is Serviced By', 2010), (2122, 'Is Sole Proprietor', 2011),
(2123, 'Is Supervised By', 2011), (2124, 'Payment Scheduler', 2124), (2125, 'Pays To', 2012),
(2126, 'Pool Account', 2013), (2127, 'Pool Money Provision', 2127), (2128, 'Reports To', 2128),
(2129, 'Requestor', 2011), (2130, 'Supervised By', 2011);
-- The properties of the intermediary agreements: those the maintain, codes, provident fund and distribution requests carry and those the code reads off agreements.
INSERT INTO AGREEMENT.PROPERTYSPEC (SPECIFICATION_ID, PROPERTYKIND_ID) SELECT s.ID, k.ID FROM AGREEMENT.SPECIFICATION s, AGREEMENT.PROPERTYKIND k
WHERE s.TYPE_ID = 2001 AND k.ID IN (5, 8, 9, 14, 16, 19, 22, 24, 26, 27, 28, 29, 30, 31, 33, 34, 35, 36, 691, 38, 40, 41, 42, 43, 44, 45, 46, 47,
51, 52, 53, 54, 55, 56, 57, 58, 59, 62, 70, 71, 72, 73, 74, 75, 76, 77, 78, 80, 81, 82, 83, 86, 88, 90, 91,
94, 95, 100, 101, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 119, 122, 129, 130, 131, 132,
134, 135, 136, 137, 138, 139, 140, 141, 143, 144, 145, 146, 147, 148, 149, 150, 151, 152);
-- The properties of the components (incentives, earnings, deductions) that the code reads off them.
INSERT INTO AGREEMENT.PROPERTYSPEC (SPECIFICATION_ID, PROPERTYKIND_ID) SELECT s.ID, k.ID FROM AGREEMENT.SPECIFICATION s, AGREEMENT.PROPERTYKIND k
WHERE s.REQUESTIND = 0 AND s.TYPE_ID IS NULL AND k.ID IN (3, 32, 50, 120, 96, 23, 33, 98, 142, 133, 84, 85);
-- The properties each request kind carries.
INSERT INTO AGREEMENT.PROPERTYSPEC (SPECIFICATION_ID, PROPERTYKIND_ID) SELECT s.ID, k.ID FROM AGREEMENT.SPECIFICATION s, AGREEMENT.PROPERTYKIND k
WHERE (s.ID = 6009 AND k.ID IN (9, 14, 24, 26, 29, 31, 34, 35, 691, 38, 40, 41, 42, 43, 44, 45, 46, 47, 57, 62, 71, 73, 75, 79, 80, 81, 88, 90,
91, 94, 106, 107, 108, 109, 111, 112, 114, 115, 130, 131, 132, 138, 139, 143, 144, 145, 146, 147, 148, 149,
151))
OR (s.ID = 6035 AND k.ID IN (9, 14, 24, 26, 29, 31, 34, 35, 691, 38, 40, 41, 42, 43, 44, 45, 46, 47, 57, 62, 71, 73, 75, 79, 80, 81, 88, 90,
91, 94, 106, 107, 108, 109, 111, 112, 114, 115, 130, 131, 132, 138, 139, 143, 144, 145, 146, 147, 148, 149,
151))
OR (s.ID = 6072 AND k.ID IN (9, 14, 24, 26, 29, 31, 34, 35, 691, 38, 40, 41, 42, 43, 44, 45, 46, 47, 57, 62, 71, 73, 75, 80, 81, 88, 90, 91,
94, 106, 107, 108, 109, 111, 112, 114, 115, 130, 131, 132, 138, 139, 143, 144, 145, 146, 147, 148, 149, 151))
OR (s.ID = 6024 AND k.ID IN (150))
OR (s.ID = 6014 AND k.ID IN (8, 22, 76, 77, 82, 86, 119, 129, 134, 135, 136, 137))
OR (s.ID = 6054 AND k.ID IN (5, 51, 52, 53, 54, 55, 56, 58, 59, 70, 72, 106, 107, 108, 109))
OR (s.ID = 6011 AND k.ID IN (3))
OR (s.ID = 6064 AND k.ID IN (3))
OR (s.ID = 6059 AND k.ID IN (3))
OR (s.ID = 6066 AND k.ID IN (48))
OR (s.ID = 6007 AND k.ID IN (6, 12, 17, 18, 89, 93, 116, 117, 118, 123, 124, 125, 126, 127, 128))
OR (s.ID = 6003 AND k.ID IN (4, 87))
OR (s.ID = 6005 AND k.ID IN (3, 39))
OR (s.ID = 6006 AND k.ID IN (3, 39))
OR (s.ID = 6037 AND k.ID IN (83))
OR (s.ID = 6068 AND k.ID IN (36))
OR (s.ID = 6069 AND k.ID IN (95))
OR (s.ID = 6070 AND k.ID IN (140, 141))
OR (s.ID = 6008 AND k.ID IN (19));
-- The properties of the roles of a kind: beneficiaries, associated agreements, advanced practices.
INSERT INTO AGREEMENT.PROPERTYSPEC (ROLEKIND_ID, PROPERTYKIND_ID) VALUES
(2105, 10), (2105, 11), (2105, 25), (2105, 61), (2105, 121), (2102, 7), (2118, 2), (2119, 2);
-- The role kinds of intermediary agreements, of components and of requests.
INSERT INTO AGREEMENT.ROLELISTSPEC SELECT s.ID, r.ID FROM AGREEMENT.SPECIFICATION s, AGREEMENT.ROLEKIND r
WHERE (s.TYPE_ID = 2001 AND r.ID IN (2101, 2104, 2106, 2109, 2111, 2112, 2113, 2114, 2115, 2116, 2117, 2118, 2119, 2120, 2121, 2122, 2123, 2124, 2125, 2126, 2127, 2128, 2130))
OR (s.REQUESTIND = 0 AND s.TYPE_ID IS NULL AND r.ID IN (2102, 2105, 2107, 2108))
OR (s.REQUESTIND = 1 AND r.ID IN (2103, 2110, 2129));
-- The component lists of intermediary agreements: the secretarial allowance, fixed deductions, fixed earnings and provident fund
-- values (ComponentKindType) and the commission and fee earnings (monetary earnings); list kind = product kind.
INSERT INTO AGREEMENT.COMPONENTLISTSPEC SELECT s.ID, c.KIND, c.TYPE_ID, c.KIND FROM AGREEMENT.SPECIFICATION s, 
(VALUES (44, NULL), (52, NULL), (53, NULL), (54, NULL), (4, 2006), (5, 2006), (17, 2006), (23, 2006), (25, 2006), (26, 2006),
(34, 2006), (36, 2006), (37, 2006), (43, 2006)) c (KIND, TYPE_ID)
WHERE s.TYPE_ID = 2001;
-- The request kinds the intermediary agreements allow: all.
INSERT INTO AGREEMENT.PRODUCTREQUEST SELECT p.ID, r.KIND FROM AGREEMENT.SPECIFICATION p, AGREEMENT.SPECIFICATION r WHERE p.TYPE_ID = 2001 AND r.REQUESTIND = 1;
-- Rules: the amount of an earning, deduction or advance may not exceed the pre-authorisation limit amount of the agreement.
INSERT INTO COMMON.RULELIMIT VALUES
('DistributePolicyEarning', 'RequestAction', 3, 111, 'The amount exceeds the pre-authorisation limit of the agreement'),
('DistributePolicyEarning', 'AuthoriseAction', 3, 111, 'The amount exceeds the pre-authorisation limit of the agreement'),
('ProcessVariableEarningsOrDeductions', 'RequestAction', 3, 111, 'The amount exceeds the pre-authorisation limit of the agreement'),
('ProcessVariableEarningsOrDeductions', 'AuthoriseAction', 3, 111, 'The amount exceeds the pre-authorisation limit of the agreement'),
('ProcessAdvance', 'RequestAction', 3, 111, 'The amount exceeds the pre-authorisation limit of the agreement'),
('ProcessAdvance', 'AuthoriseAction', 3, 111, 'The amount exceeds the pre-authorisation limit of the agreement');

-- ==== core: party ====
-- The reference sequences of the party component: the oids of explicit agreement references.
INSERT INTO PARTY.PARTY_REFERENCE (NAME, LAST_OID) VALUES ('EXPLICITAGREEMENT_REF', 0);

-- ==== queries and reference data ====
-- The database enumerations, with the numbers the code uses: genders as the party stand-in's identity number check,
-- legal forms as LegalFormEnumeration, party statuses as PartyStatusDBEnumDTO.PartyStatus (and the FAIS licence
-- statuses 4 and 5 of PartyStatusType), electronic types as ElectronicType, supervision types as SupervisionType,
-- organisation external type 2 as a Liberty Branch Franchise main branch (AgreementValidator.validateLBFHomeRole).
INSERT INTO PARTY.ENUM_GENDER VALUES (1, 'Male'), (2, 'Female');
INSERT INTO PARTY.ENUM_ETHNICITY VALUES (1, 'African'), (2, 'Coloured'), (3, 'Indian'), (4, 'White');
INSERT INTO PARTY.ENUM_MARITALSTATUS VALUES (1, 'Single'), (2, 'Married'), (3, 'Divorced'), (4, 'Widowed');
INSERT INTO PARTY.ENUM_LANGUAGEPREFERENCE VALUES (1, 'English'), (2, 'Afrikaans');
INSERT INTO PARTY.ENUM_PREFIXTITLE VALUES (1, 'Mr'), (2, 'Mrs'), (3, 'Ms'), (4, 'Dr'), (5, 'Prof');
INSERT INTO PARTY.ENUM_SUFFIXTITLE VALUES (1, 'Jnr'), (2, 'Snr');
INSERT INTO PARTY.ENUM_LEGALFORM VALUES (1, 'CC'), (2, 'CC In Liquidation'), (3, 'Pty'), (4, 'Ltd'), (5, 'Pty Ltd'), (6, 'Pvt'), (7, 'Pvt Ltd');
INSERT INTO PARTY.ENUM_PARTYSTATUS VALUES (1, 'Active'), (2, 'Terminated'), (3, 'Pending Termination'), (4, 'Pending FSB Update'), (5, 'Authorized');
INSERT INTO PARTY.ENUM_POSTALADDRESSTYPE VALUES (1, 'PO Box'), (2, 'Private Bag'), (3, 'Postnet Suite');
INSERT INTO PARTY.ENUM_ELECTRONICTYPE VALUES (1, 'Telephone'), (2, 'Fax'), (3, 'Email'), (4, 'LinkedIn');
INSERT INTO PARTY.ENUM_PREFERREDMEDIUM VALUES (1, 'Email'), (2, 'Post'), (3, 'SMS');
INSERT INTO PARTY.ENUM_JOBTITLE VALUES (1, 'Financial Adviser'), (2, 'Branch Manager'), (3, 'Compliance Officer'), (4, 'Secretary');
INSERT INTO PARTY.ENUM_TAXSTATUS VALUES (1, 'Registered'), (2, 'Not Registered');
INSERT INTO PARTY.ENUM_COUNTRYCODE VALUES ('ZA', 'South Africa', 'ZAF'), ('NA', 'Namibia', 'NAM'), ('GB', 'United Kingdom', 'GBR');
INSERT INTO PARTY.ENUM_FAISSUPERVISIONTYPE VALUES (1, 'Direct'), (2, 'Ongoing'), (3, 'Discretionary');
INSERT INTO PARTY.ENUM_ORGANISATIONEXTERNALTYPE VALUES (0, 'Unknown'), (1, 'Liberty Branch'), (2, 'Liberty Branch Franchise');
INSERT INTO PARTY.ENUM_BRANCHCATEGORY VALUES (0, 'Unknown'), (1, 'Urban'), (2, 'Rural');
INSERT INTO AGREEMENT.ENUM_LONGTERMINSURANCECATEGORY VALUES (1, 'A'), (2, 'B1'), (3, 'B1-A'), (4, 'B2'), (5, 'B2-A'), (6, 'C');
INSERT INTO RATING.ENUM_POSTALPROVINCE VALUES (1, 'Eastern Cape'), (2, 'Free State'), (3, 'Gauteng'), (4, 'KwaZulu-Natal'), (5, 'Limpopo'),
(6, 'Mpumalanga'), (7, 'North West'), (8, 'Northern Cape'), (9, 'Western Cape');
INSERT INTO RATING.ENUM_POSTALREGION (ID, NAME, PROVINCEID) VALUES (1, 'Johannesburg', 3), (2, 'Pretoria', 3), (3, 'Durban', 4), (4, 'Cape Town', 9);
-- The branch types of the MI tables are the organisation external types.
INSERT INTO PARTY.BRANCH_TYPE (ID, NAME) SELECT ID, NAME FROM PARTY.ENUM_ORGANISATIONEXTERNALTYPE WHERE ID > 0;
-- Descriptions: UNIQID is kind * 1000 + reference; kinds as DescriptionKindType numbers them (2 commission kind, 3 product
-- kind, 4 pre-issue status, 5 product reference kind as ProductReferenceType, 6 frequency kind) and 13 benefit type, 14
-- contribution increase indicator (the names DPEFaisAnnualDisclosureManagement compares), 15 agreement kind. Product kinds
-- are the core's products.
INSERT INTO RATING.DESCRIPTION (UNIQID, DESCRIPTIONKIND, NAME, REFERENCE, DESCRIPTION, STARTDATE)
SELECT KIND * 1000 + REFERENCE, KIND, TRIM(NAME), REFERENCE, TRIM(DESCRIPTION), TIMESTAMP '2000-01-01 00:00:00' FROM (
SELECT 3, 'Product Kind', KIND, NAME FROM AGREEMENT.SPECIFICATION WHERE REQUESTIND = 0
UNION ALL SELECT 2, 'Commission Kind', KIND, NAME FROM AGREEMENT.SPECIFICATION WHERE REQUESTIND = 0 AND CANBECOMPONENT = 1
UNION ALL SELECT 15, 'Agreement Kind', KIND, NAME FROM AGREEMENT.SPECIFICATION WHERE TYPE_ID = 2001
UNION ALL VALUES (5, 'Product Reference Kind', 1, 'Lifestyle Protector'), (5, 'Product Reference Kind', 2, 'E1000 Commission Paid Premium'),
(5, 'Product Reference Kind', 3, 'E1000 Ongoing Commission'),
(4, 'Pre Issue Status', 1, 'Pay Pre Issue'), (4, 'Pre Issue Status', 2, 'Do Not Pay Pre Issue'),
(6, 'Frequency Kind', 0, 'Single'), (6, 'Frequency Kind', 1, 'Monthly'), (6, 'Frequency Kind', 3, 'Quarterly'),
(6, 'Frequency Kind', 6, 'Half Yearly'), (6, 'Frequency Kind', 12, 'Yearly'),
(13, 'Benefit Type', 1, 'Life Cover'), (13, 'Benefit Type', 2, 'Disability'), (13, 'Benefit Type', 3, 'Critical Illness'),
(14, 'Contribution Increase Indicator', 1, 'Basic'), (14, 'Contribution Increase Indicator', 2, 'ACI'),
(14, 'Contribution Increase Indicator', 3, 'AdHoc')) d (KIND, NAME, REFERENCE, DESCRIPTION);

-- ==== persistence: agreement ====
-- The request kinds (AGREEMENT.REQUEST_KIND of RequestKindEntity): every request kind of the specifications, each on the
-- GUI requests from the start (no conversion time); the kinds raised through GUI requests and Release Payment need one
-- authoriser, the kinds the system raises none. A create agreement request (9) is executed when it is raised: the
-- requests raised with it on the create agreement screens need the new agreement as their target. An advance (59) is
-- authorised: its rule process applies when authorising (ProcessAdvance's AuthoriseAction limit).
INSERT INTO AGREEMENT.REQUEST_KIND (ID, REQUIREDAUTHORISERS, CONVERSIONTIME)
    SELECT KIND, CASE WHEN KIND IN (3, 5, 6, 7, 9, 11, 57, 58, 62, 64, 66, 68, 69, 73) THEN 0 ELSE 1 END, NULL
    FROM AGREEMENT.SPECIFICATION WHERE REQUESTIND = 1;
-- The tax basis of a PAYE request (4: tax tables), which RequestEntityManager's PAYE finds search by: property kind 154,
-- held by the PAYE request specification.
INSERT INTO AGREEMENT.PROPERTYKIND VALUES (154, 'Tax Basis', 3, 'Integer', 0, 0, NULL, NULL);
INSERT INTO AGREEMENT.PROPERTYSPEC (SPECIFICATION_ID, PROPERTYKIND_ID) VALUES (6058, 154);

-- ==== requests and rejects ====
-- An adhoc agency pool draw carries the amount drawn.
INSERT INTO AGREEMENT.PROPERTYSPEC (SPECIFICATION_ID, PROPERTYKIND_ID) VALUES (6002, 3);
-- The error codes of pre-transaction rejects: 0 is a cancelled reject.
INSERT INTO SRS.ERRORCODE_ELEMENT (ERRORCODE, DESCRIPTION, GUIMESSAGE, TECHNICALFLAG) VALUES
(0, 'Cancelled', 'The reject was cancelled', 'N'),
(2701, 'Agreement not found', 'No agreement holds the policy', 'N'),
(2702, 'Message not readable', 'The message could not be read', 'Y');

-- ==== FAIS categories, banking, service locations and franchise templates ====
-- The FAIS licence sub categories (the sub types of supervision roles), below FAISLicenseSubCategories, named by category
-- and sub category number as the FSB messages give them.
INSERT INTO COMMON.TYPE VALUES (2081, '1.1', 'Long-term Insurance subcategory A', 2008), (2082, '1.8', 'Shares', 2008),
(2083, '1.14', 'Participatory Interests in Collective Investment Schemes', 2008);
-- The banks and branches offered for banking details, and the rules that judge the account verification (AVS) checks of a
-- reply: CHECKTYPE is the AVSRule of the checked field, INDICATORVALUE the status code the reply carries.
INSERT INTO RATING.BANK_NAME (ID, NAME) VALUES (2601, 'First National Bank'), (2602, 'Standard Bank'), (2603, 'ABSA');
INSERT INTO RATING.BANK_BRANCH (ID, BANKNAME, BRANCHCODE, BRANCHNAME) VALUES (2601, 'First National Bank', '251445', 'Hatfield'),
(2602, 'First National Bank', '250655', 'Universal'), (2603, 'Standard Bank', '051001', 'Universal'), (2604, 'ABSA', '632005', 'Universal');
INSERT INTO RATING.BANK_VERIFICATION_RULES (ID, CHECKTYPE, INDICATORVALUE, DESCRIPTION, WEIGHTING, ACTIONPASS, BYPASS, SECONDAUTHERISER) VALUES
(2601, 'ACCOUNT_EXISTS', '00', 'The account exists', 0, TRUE, FALSE, FALSE),
(2602, 'ACCOUNT_EXISTS', '01', 'The account does not exist', 100, FALSE, FALSE, FALSE),
(2603, 'ID_NUMBER_MATCH', '00', 'The identity number is the account holder''s', 0, TRUE, FALSE, FALSE),
(2604, 'ID_NUMBER_MATCH', '01', 'The identity number is not the account holder''s', 50, FALSE, TRUE, TRUE);
-- Communication preferences: opting in by e-mail or SMS for a business process; PREFERENCE_TYPE is the party role type.
INSERT INTO RATING.COMMUNICATION_PREFERENCE (ID, PREFERENCE_TYPE, PROCESS, CONTACTPOINT) VALUES
(2601, 1645, 'Underwriting', 'Email'), (2602, 1651, 'Underwriting', 'SMS'), (2603, 1647, 'Disbursement', 'Email'),
(2604, 1646, 'Disbursement', 'SMS'), (2605, 1650, 'ValueServices', 'Email'), (2606, 1642, 'ValueServices', 'SMS'),
(2607, 1649, 'BonusPayment', 'Email'), (2608, 1648, 'BonusPayment', 'SMS');
-- Find an FA publishes broker agreements (kind 10) while active, whose adviser is qualified.
INSERT INTO RATING.FIND_AN_FA_CONFIG VALUES (10, NULL, 'Active', 1, 'Y', 'Y');
-- A postal area of the Pretoria region with a postal code (service locations), and suburbs with their street and box codes.
INSERT INTO RATING.POSTAL_AREA VALUES (2601, 2, 'Pretoria East');
INSERT INTO RATING.POSTAL_CODE VALUES (2601, 2601, '0081');
INSERT INTO RATING.SUBURB VALUES ('Arcadia', 'Pretoria', '0083', '0007'), ('Hatfield', 'Pretoria', '0083', '0028');
-- The range of the numeric external references (branch codes) of branches.
INSERT INTO RATING.MAX_EXTERNAL_REF (ID, NODETYPE, DATATYPE, REF_LENGTH, MINVALUE, MAXVALUE, CURRENTREFERENCE, ROLEPLAYERANCHOR, ROLEPLAYERCOMPID, ROLEPLAYERTYPEID)
VALUES (2601, 1643, 'N', 5, '10000', '99999', NULL, NULL, 0, NULL);
-- The range of the middle sixes of broker consultant codes (from 200000).
INSERT INTO RATING.MAX_EXTERNAL_REF (ID, NODETYPE, DATATYPE, REF_LENGTH, MINVALUE, MAXVALUE, CURRENTREFERENCE, ROLEPLAYERANCHOR, ROLEPLAYERCOMPID, ROLEPLAYERTYPEID)
VALUES (2602, 4001, 'N', 6, '200000', '999999', NULL, NULL, 0, NULL);
-- Franchise templates (distribution kind group 1): its rates with their defaults and bounds, the distribution kinds each
-- rate maps to, and the rates' names (descriptions of kind 1 by reference).
INSERT INTO RATING.DKG_DEFAULT_VALUES (ID, DISTRIBUTIONKINDGROUP, DISTRIBUTIONKINDGROUPREFERENCE, DEFAULTDISTRIBUTIONFACTOR, MINUMUMDISTRIBUTIONFACTOR,
MAXIMUMDISTRIBUTIONFACTOR, DEFAULTDISTRIBUTIONSCHEDULE) VALUES (2601, 1, 1, 0.5, 0, 1, 1), (2602, 1, 2, 0.25, 0, 0.5, 2);
INSERT INTO RATING.DKG_MAPPING (ID, DISTRIBUTIONKINDGROUP, DISTRIBUTIONKINDGROUPREFERENCE, DISTRIBUTIONKINDREFERENCE) VALUES
(2601, 1, 1, 101), (2602, 1, 2, 102), (2603, 1, 2, 103);
INSERT INTO RATING.DESCRIPTION (UNIQID, DESCRIPTIONKIND, NAME, REFERENCE, DESCRIPTION, STARTDATE) VALUES
(1001, 1, 'Bbf Group', 1, 'Upfront Commission', TIMESTAMP '2000-01-01 00:00:00'),
(1002, 1, 'Bbf Group', 2, 'Ongoing Commission', TIMESTAMP '2000-01-01 00:00:00');

-- ==== broadcasts ====
-- The products that differential factors are kept for (AQCProductType names, product type an AQCType).
INSERT INTO RATING.AQC_PRODUCT (ID, NAME, PRODUCTTYPE) VALUES (40001, 'LLP', 'RISK'), (40002, 'LLP', 'INVESTMENT');

-- ==== agreement screens ====
-- The sub types the agreement screens list and the role validations group by: the servicing types of
-- IsServicedBy roles and the business stakeholder types.
INSERT INTO COMMON.TYPE VALUES
(2015, 'ServicingConsultant', 'Servicing Consultant', 2010), (2016, 'CrossRegionServicing', 'Cross Region Servicing', 2010),
(2017, 'BusinessPartner', 'Business Partner', 2111), (2018, 'Shareholder', 'Shareholder', 2111);
-- The honesty and integrity check year starts in March.
INSERT INTO SRS.FIT_PROPER_PROPERTIES VALUES ('HON_AND_INTEGRITY_CHECK_MONTH', '3');
-- The pre-authorisation limit categories: the overridden one (X) leaves the limit to the agreement's own
-- amount (property kind 111), the others set it (kind 112); broker agreements default to B.
INSERT INTO RATING.PREAUTH_LIMIT_CATEGORY (CATEGORY, PROPERTYKINDID, PREAUTHLIMIT) VALUES
('A', 112, 20000), ('B', 112, 100000), ('X', 111, NULL);
INSERT INTO RATING.PREAUTH_LIMIT_DEFAULT VALUES (10, 'B');
-- The Brokerage sales category of broker agreements (kind 10) and the screen panels it shows.
INSERT INTO RATING.SALES_CATEGORIES_MAP (SALESCATEGORYID, SALESCATEGORY, AGREEMENTKIND, AGREEMENTKINDID, PARTYTYPE, DIVISION,
DIVISIONEXTREFERENCE, PARTYTYPEDETAILS, ADDRESSDETAILS, AGREEMENTDETAILS, AGREEMENTHIERARCHY, ASSOCIATEDAGREEMENTS, ASSOCIATEDCODES,
DISTRIBUTIONANDPAYSTO, PROVIDENTFUND, PAYMENTSCHEDULER, MEDICALAIDDETAILS, FAISDETAILS, AQCDETAILS, INCENTIVEDETAILS, FRANCHISEINTOPOOL,
FICADETAILS) VALUES (1, 'Brokerage', 'Broker Intermediary Agreement', 10, 'Person', 'Broker Division', 'BD', 1, 1, 1, 1, 0, 1, 1, 0, 1, 0, 1, 1, 0, 0, 1);
-- The override rates the agreement screens offer.
INSERT INTO RATING.OVERRIDE_RATE VALUES (0.5), (1), (1.5);

-- ==== account types and status reasons ====
-- The subtypes that the type lists of accounts and agreements read: net account entries (the payment types),
-- intermediary accounts, fixed earnings and fixed deductions.
INSERT INTO COMMON.TYPE VALUES
(3101, 'EFTPayment', 'EFT Payment', 3003), (3102, 'ChequePayment', 'Cheque Payment', 3003),
(3111, 'CurrentAccountType', 'Current Account', 3006), (3112, 'AgencyPoolAccountType', 'Agency Pool Account', 3006),
(3121, 'CarAllowance', 'Car Allowance', 3008), (3122, 'CellphoneAllowance', 'Cellphone Allowance', 3008),
(3131, 'OfficeRental', 'Office Rental', 3009), (3132, 'MedicalAidContribution', 'Medical Aid Contribution', 3009);
-- The status reasons an agreement may carry (AgreementStatusReasonType) and the fit and proper segments.
INSERT INTO AGREEMENT.ALLOWEDVALUE VALUES (139, 'Retired Active'), (139, 'S Referenced'), (139, 'Failed Kroll Check'), (139, 'Debarred'),
(40, 'Advice'), (40, 'Intermediary Services');

-- ==== other screens ====
-- The sales categories of advisers that may be linked to a servicing panel.
INSERT INTO RATING.SALES_CATEGORY_LINKING VALUES ('Brokerage', 'ADVISER');
-- A suburb with its city and street and box postal codes, and the postal areas and codes of the Cape Town region.
INSERT INTO RATING.SUBURB VALUES ('Gardens', 'Cape Town', '8001', '8000');
INSERT INTO RATING.POSTAL_AREA VALUES (1, 4, 'Cape Town Central'), (2, 4, 'Bellville');
INSERT INTO RATING.POSTAL_CODE VALUES (1, 1, '8001'), (2, 1, '8000'), (3, 2, '7530');
-- Descriptions (UNIQID is kind * 1000 + reference, kinds as DescriptionKindType): explicit party relations, super
-- divisions, MI divisions and channel groups.
INSERT INTO RATING.DESCRIPTION (UNIQID, DESCRIPTIONKIND, NAME, REFERENCE, DESCRIPTION, STARTDATE) VALUES
(8001, 8, 'Explicit Party Relation Kind', 1, 'Business Partner', TIMESTAMP '2000-01-01 00:00:00'),
(9001, 9, 'Super Division Kind', 1, 'Retail', TIMESTAMP '2000-01-01 00:00:00'),
(10001, 10, 'MI Division Kind', 1, 'Broker', TIMESTAMP '2000-01-01 00:00:00'),
(12001, 12, 'Channel Group Kind', 1, 'Independent', TIMESTAMP '2000-01-01 00:00:00');
-- Find an FA is open to the qualified advisers of broker agreements (kind 10) that belong to no other agreement
-- (belongs-to number 0, as the agreement finds give it) while they are active (the status description the business
-- card compares).
INSERT INTO RATING.FIND_AN_FA_CONFIG VALUES (10, 0, 'Active', 1, 'Y', 'Y');
-- The fit and proper setting of the hours of CPD an adviser must earn in a cycle.
INSERT INTO SRS.FIT_PROPER_PROPERTIES VALUES ('CPD_HOURS_REQUIRED', '18');

-- ==== stand-in: bank ====
-- The bank's branches and a few of its accounts: a person's, a second person's savings account and a company's.
INSERT INTO BANK.BRANCH (BRANCH_CODE, BANK_NAME, BRANCH_NAME) VALUES (250655, 'First National Bank', 'Universal'),
(251445, 'First National Bank', 'Hatfield'), (51001, 'Standard Bank', 'Universal'), (632005, 'ABSA', 'Universal');
INSERT INTO BANK.ACCOUNT (BRATLINK, BRANCH_CODE, ACCOUNT_NUMBER, ACCOUNT_TYPE, HOLDER_INITIALS, HOLDER_SURNAME, HOLDER_ID) VALUES
(700001, 250655, 62000000017, 'Current', 'JP', 'Botha', '7501015800086'),
(700002, 51001, 10004567890, 'Savings', 'A', 'Naidoo', '8803120155082'),
(700003, 632005, 4070011223, 'Current', NULL, 'Acacia Financial Advisers (Pty) Ltd', '2005/123456/07');

-- ==== agreement requests ====
-- The create, maintain and terminate agreement requests also carry the personal services trust (kind 105), which the
-- agreement screen keeps as a temporal property.
INSERT INTO AGREEMENT.PROPERTYSPEC (SPECIFICATION_ID, PROPERTYKIND_ID) VALUES (6009, 105), (6035, 105), (6072, 105);
-- ==== agreement sections ====
-- The hold corporate commission indicator, which intermediary agreements keep over time (Maintain Corp Comm Indicator).
INSERT INTO AGREEMENT.PROPERTYKIND VALUES (160, 'Hold Corp Commission', 1, 'Boolean', 1, 0, NULL, NULL);
INSERT INTO AGREEMENT.PROPERTYSPEC (SPECIFICATION_ID, PROPERTYKIND_ID) SELECT ID, 160 FROM AGREEMENT.SPECIFICATION WHERE TYPE_ID = 2001;
-- The intermediary level (product and list kind 55, of type intermediary level) of intermediary agreements; its
-- incentive lists hold the consultant finance, establishment allowance, guaranteed expense payment and practice
-- building subsidy incentives (list kind = product kind).
INSERT INTO AGREEMENT.SPECIFICATION VALUES (5055, 55, 'Intermediary Level', NULL, 0, 'AgreementLifecycle', 101, 1);
INSERT INTO AGREEMENT.COMPONENTLISTSPEC SELECT ID, 55, 2002, 55 FROM AGREEMENT.SPECIFICATION WHERE TYPE_ID = 2001;
INSERT INTO AGREEMENT.COMPONENTLISTSPEC VALUES (5055, 11, 2004, 11), (5055, 16, 2004, 16), (5055, 20, 2004, 20), (5055, 39, 2004, 39);
