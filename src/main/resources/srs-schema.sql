-- The database of the business tier, run by za.co.garvevan.database.DatabaseLoader when the
-- container starts, before the persistence unit builds the tables of the entities.
-- Statements end with a semicolon at the end of a line; lines that start with -- are comments.

-- The schemas, as the entities and the given SQL name them.
CREATE SCHEMA AGREEMENT;
CREATE SCHEMA PARTY;
CREATE SCHEMA RATING;
CREATE SCHEMA SRS;
CREATE SCHEMA ACCOUNT;
CREATE SCHEMA FTX;
CREATE SCHEMA COMMON;
CREATE SCHEMA TEMP;

-- ==== persistence: srs ====
-- The system properties (SystemPropertyEntityManager): one row a SystemPropertyValueType, named
-- after it, with its value as text (a SystemModeType name, or a timestamp).
CREATE TABLE SRS.SYSTEM_PROPERTY (NAME VARCHAR(50) NOT NULL PRIMARY KEY, PROPERTY_VALUE VARCHAR(100));
-- The statements sent before the reporting status was kept (ReportingStatusEntityManager):
-- STATEMENTKIND is a StatementKindType kind, EXTERNALID the id of the document in the store.
CREATE TABLE SRS.REPORTING_HISTORY (AGREEMENTID BIGINT NOT NULL, STATEMENTDATE TIMESTAMP NOT NULL, STATEMENTKIND INTEGER NOT NULL, EXTERNALID VARCHAR(50));
