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

-- ==== business beans ====
-- The access manager (TAM) stand-in: the users it knows by uacf id and the roles they hold.
CREATE SCHEMA TAM;
CREATE TABLE TAM.TAM_USER (UACF_ID VARCHAR(30) NOT NULL PRIMARY KEY);
CREATE TABLE TAM.TAM_USER_ROLE (UACF_ID VARCHAR(30) NOT NULL REFERENCES TAM.TAM_USER (UACF_ID), ROLE_NAME VARCHAR(100) NOT NULL, PRIMARY KEY (UACF_ID, ROLE_NAME));
