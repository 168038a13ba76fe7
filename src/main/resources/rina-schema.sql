-- Schema "rina" of the RINA back end: tables, the case id sequence and the search views.
-- Run it as the role rina on the database rina (see README); it drops and recreates the schema.
DROP SCHEMA IF EXISTS rina CASCADE;
CREATE SCHEMA rina;

CREATE TABLE rina.rina_case (
    sid bigserial PRIMARY KEY,
    version integer,
    created_by varchar,
    created_at timestamp with time zone,
    updated_by varchar,
    updated_at timestamp with time zone,
    id varchar NOT NULL,
    international_id varchar,
    fk_tenant_sid bigint NOT NULL,
    status varchar,
    business_id varchar,
    application_role varchar,
    fk_proc_def_version_sid bigint,
    importance integer,
    criticality integer,
    UNIQUE (id)
);

CREATE TABLE rina.action (
    sid bigserial PRIMARY KEY,
    version integer,
    created_at timestamp with time zone,
    updated_at timestamp with time zone,
    id varchar NOT NULL,
    fk_case_sid bigint,
    fk_document_sid bigint,
    fk_parent_document_sid bigint,
    fk_doc_type_version_sid bigint,
    operation_type varchar,
    status varchar,
    UNIQUE (id)
);

CREATE TABLE rina.action_tag (
    sid bigserial PRIMARY KEY
);

CREATE TABLE rina.activity (
    sid bigserial PRIMARY KEY,
    version integer,
    created_by varchar,
    created_at timestamp with time zone,
    updated_by varchar,
    updated_at timestamp with time zone,
    id varchar,
    fk_case_sid bigint
);

CREATE TABLE rina.assignment (
    sid bigserial PRIMARY KEY,
    id varchar,
    fk_case_sid bigint,
    fk_role_sid bigint
);

CREATE TABLE rina.assignment_request (
    sid bigserial PRIMARY KEY,
    id varchar,
    fk_case_sid bigint,
    fk_role_sid bigint,
    status varchar,
    fk_notification_sid bigint
);

CREATE TABLE rina.case_attachment (
    sid bigserial PRIMARY KEY,
    version integer,
    created_by varchar,
    created_at timestamp with time zone,
    updated_by varchar,
    updated_at timestamp with time zone,
    id varchar,
    fk_case_sid bigint
);

CREATE TABLE rina.case_comment (
    sid bigserial PRIMARY KEY,
    version integer,
    created_by varchar,
    created_at timestamp with time zone,
    updated_by varchar,
    updated_at timestamp with time zone,
    id varchar
);

CREATE TABLE rina.case_participant (
    sid bigserial PRIMARY KEY,
    fk_case_sid bigint,
    fk_org_sid bigint
);

CREATE TABLE rina.case_prefill (
    sid bigserial PRIMARY KEY,
    fk_case_sid bigint,
    prefill_group varchar,
    key varchar
);

CREATE TABLE rina.case_property (
    sid bigserial PRIMARY KEY,
    fk_case_sid bigint,
    key varchar
);

CREATE TABLE rina.document (
    sid bigserial PRIMARY KEY,
    version integer,
    created_by varchar,
    created_at timestamp with time zone,
    updated_by varchar,
    updated_at timestamp with time zone,
    id varchar NOT NULL,
    fk_case_sid bigint NOT NULL,
    fk_parent_document_sid bigint,
    fk_doc_type_version_sid bigint,
    direction varchar,
    fk_document_bversion_sid bigint,
    UNIQUE (id, fk_case_sid)
);

CREATE TABLE rina.document_attachment (
    sid bigserial PRIMARY KEY,
    version integer,
    created_by varchar,
    created_at timestamp with time zone,
    updated_by varchar,
    updated_at timestamp with time zone,
    id varchar,
    fk_document_sid bigint
);

CREATE TABLE rina.document_bversion (
    sid bigserial PRIMARY KEY,
    id integer NOT NULL,
    fk_document_sid bigint NOT NULL,
    fk_document_content_sid bigint,
    UNIQUE (id, fk_document_sid)
);

CREATE TABLE rina.document_comment (
    sid bigserial PRIMARY KEY,
    version integer,
    created_by varchar,
    created_at timestamp with time zone,
    updated_by varchar,
    updated_at timestamp with time zone,
    id varchar,
    fk_document_sid bigint
);

CREATE TABLE rina.document_content (
    sid bigserial PRIMARY KEY,
    fk_document_sid bigint
);

CREATE TABLE rina.document_conversation (
    sid bigserial PRIMARY KEY,
    id varchar,
    fk_document_sid bigint,
    fk_document_bversion_sid bigint
);

CREATE TABLE rina.document_history (
    sid bigserial PRIMARY KEY,
    fk_document_sid bigint,
    version integer
);

CREATE TABLE rina.document_thumbnail (
    sid bigserial PRIMARY KEY,
    fk_document_bversion_sid bigint
);

CREATE TABLE rina.document_type (
    sid bigserial PRIMARY KEY,
    type varchar NOT NULL,
    UNIQUE (type)
);

CREATE TABLE rina.document_type_version (
    sid bigserial PRIMARY KEY,
    fk_doc_type_sid bigint NOT NULL,
    business_version varchar NOT NULL,
    UNIQUE (fk_doc_type_sid, business_version)
);

CREATE TABLE rina.subdocument (
    sid bigserial PRIMARY KEY,
    version integer,
    created_by varchar,
    created_at timestamp with time zone,
    updated_by varchar,
    updated_at timestamp with time zone,
    id varchar,
    fk_document_sid bigint,
    fk_case_sid bigint,
    is_active boolean NOT NULL DEFAULT true,
    is_valid boolean NOT NULL DEFAULT true,
    business_reference varchar,
    no bigint,
    fk_subdocument_bversion_sid bigint
);

CREATE TABLE rina.subdocument_attachment (
    sid bigserial PRIMARY KEY,
    version integer,
    created_by varchar,
    created_at timestamp with time zone,
    updated_by varchar,
    updated_at timestamp with time zone,
    id varchar,
    fk_subdocument_sid bigint
);

CREATE TABLE rina.subdocument_bversion (
    sid bigserial PRIMARY KEY,
    id integer,
    fk_subdocument_sid bigint NOT NULL,
    fk_subdocument_content_sid bigint
);

CREATE TABLE rina.subdocument_content (
    sid bigserial PRIMARY KEY,
    fk_subdocument_sid bigint
);

CREATE TABLE rina.subdocument_history (
    sid bigserial PRIMARY KEY,
    id varchar,
    version integer,
    fk_subdocument_sid bigint
);

CREATE TABLE rina.subdocument_prefill (
    sid bigserial PRIMARY KEY,
    fk_subdocument_sid bigint,
    key varchar
);

CREATE TABLE rina.conversation_participant (
    sid bigserial PRIMARY KEY
);

CREATE TABLE rina.user_message (
    sid bigserial PRIMARY KEY,
    id varchar,
    fk_document_conversation_sid bigint,
    direction varchar
);

CREATE TABLE rina.user_message_response (
    sid bigserial PRIMARY KEY,
    id varchar
);

CREATE TABLE rina.signature (
    sid bigserial PRIMARY KEY,
    id varchar
);

CREATE TABLE rina.search_definition (
    sid bigserial PRIMARY KEY,
    id varchar,
    fk_owner_user_sid bigint,
    importances varchar NOT NULL DEFAULT '',
    criticalities varchar NOT NULL DEFAULT '',
    statuses varchar NOT NULL DEFAULT '',
    time_interval_type varchar,
    start_date timestamp with time zone,
    end_date timestamp with time zone
);

CREATE TABLE rina.iam_user (
    sid bigserial PRIMARY KEY,
    version integer,
    created_at timestamp with time zone,
    updated_at timestamp with time zone,
    id varchar NOT NULL,
    username varchar,
    is_deleted boolean NOT NULL DEFAULT false,
    is_admin boolean NOT NULL DEFAULT false,
    fk_tenant_sid bigint,
    fk_iam_origin_sid bigint,
    UNIQUE (id)
);

CREATE TABLE rina.iam_group (
    sid bigserial PRIMARY KEY,
    version integer,
    created_by varchar,
    created_at timestamp with time zone,
    updated_by varchar,
    updated_at timestamp with time zone,
    id varchar NOT NULL,
    name varchar,
    is_deleted boolean NOT NULL DEFAULT false,
    fk_tenant_sid bigint,
    fk_parent_group_sid bigint,
    fk_iam_origin_sid bigint,
    UNIQUE (id)
);

CREATE TABLE rina.iam_user_group (
    sid bigserial PRIMARY KEY,
    fk_user_sid bigint,
    fk_group_sid bigint,
    fk_role_sid bigint NOT NULL
);

CREATE TABLE rina.iam_origin (
    sid bigserial PRIMARY KEY,
    name varchar NOT NULL,
    UNIQUE (name)
);

CREATE TABLE rina.role (
    sid bigserial PRIMARY KEY,
    name varchar NOT NULL,
    UNIQUE (name)
);

CREATE TABLE rina.user_profile (
    sid bigserial PRIMARY KEY,
    version integer,
    created_by varchar,
    created_at timestamp with time zone,
    updated_by varchar,
    updated_at timestamp with time zone,
    fk_user_sid bigint UNIQUE
);

CREATE TABLE rina.field_chooser (
    sid bigserial PRIMARY KEY,
    fk_proc_def_sid bigint,
    fk_user_sid bigint
);

CREATE TABLE rina.field (
    sid bigserial PRIMARY KEY,
    fk_field_chooser_sid bigint
);

CREATE TABLE rina.organisation (
    sid bigserial PRIMARY KEY,
    version integer,
    created_at timestamp with time zone,
    updated_at timestamp with time zone,
    id varchar NOT NULL,
    name varchar,
    country_code varchar,
    active_since timestamp with time zone,
    active_until timestamp with time zone,
    ap_id varchar,
    UNIQUE (id)
);

CREATE TABLE rina.org_contact_method (
    sid bigserial PRIMARY KEY,
    type varchar,
    fk_org_sid bigint
);

CREATE TABLE rina.assigned_buc (
    sid bigserial PRIMARY KEY,
    version integer,
    created_by varchar,
    created_at timestamp with time zone,
    updated_by varchar,
    updated_at timestamp with time zone,
    fk_org_sid bigint,
    fk_process_def_sid bigint,
    application_role varchar
);

CREATE TABLE rina.process_def (
    sid bigserial PRIMARY KEY,
    id varchar NOT NULL,
    name varchar,
    fk_sector_sid bigint,
    UNIQUE (id)
);

CREATE TABLE rina.process_def_version (
    sid bigserial PRIMARY KEY,
    fk_proc_def_sid bigint NOT NULL,
    business_version varchar NOT NULL,
    UNIQUE (fk_proc_def_sid, business_version)
);

CREATE TABLE rina.sector (
    sid bigserial PRIMARY KEY,
    name varchar NOT NULL,
    UNIQUE (name)
);

CREATE TABLE rina.transposition (
    sid bigserial PRIMARY KEY,
    fk_proc_def_version_sid bigint NOT NULL,
    fk_doc_type_version_sid bigint NOT NULL,
    application_role varchar NOT NULL,
    UNIQUE (fk_proc_def_version_sid, fk_doc_type_version_sid, application_role)
);

CREATE TABLE rina.tenant (
    sid bigserial PRIMARY KEY,
    version integer,
    created_at timestamp with time zone,
    updated_at timestamp with time zone,
    id varchar NOT NULL,
    is_default boolean NOT NULL DEFAULT false,
    fk_org_sid bigint NOT NULL UNIQUE,
    UNIQUE (id)
);

CREATE TABLE rina.tenant_param (
    sid bigserial PRIMARY KEY,
    fk_tenant_sid bigint,
    key varchar
);

CREATE TABLE rina.tenant_param_group (
    sid bigserial PRIMARY KEY,
    version integer,
    created_by varchar,
    created_at timestamp with time zone,
    updated_by varchar,
    updated_at timestamp with time zone,
    fk_tenant_sid bigint,
    name varchar
);

CREATE TABLE rina.global_param (
    sid bigserial PRIMARY KEY,
    key varchar
);

CREATE TABLE rina.global_param_group (
    sid bigserial PRIMARY KEY,
    version integer,
    created_by varchar,
    created_at timestamp with time zone,
    updated_by varchar,
    updated_at timestamp with time zone,
    name varchar
);

CREATE TABLE rina.vocabulary (
    sid bigserial PRIMARY KEY,
    fk_vocabulary_type_sid bigint NOT NULL,
    code varchar NOT NULL,
    name varchar,
    color varchar,
    alt_color varchar,
    description varchar,
    icon varchar,
    severity varchar,
    UNIQUE (fk_vocabulary_type_sid, code)
);

CREATE TABLE rina.vocabulary_type (
    sid bigserial PRIMARY KEY,
    type varchar NOT NULL,
    UNIQUE (type)
);

CREATE TABLE rina.translation (
    sid bigserial PRIMARY KEY,
    lang varchar NOT NULL,
    UNIQUE (lang)
);

CREATE TABLE rina.supported_language (
    sid bigserial PRIMARY KEY,
    lang varchar NOT NULL,
    UNIQUE (lang)
);

CREATE TABLE rina.archiving_policy (
    sid bigserial PRIMARY KEY,
    id varchar,
    fk_tenant_sid bigint,
    fk_sector_sid bigint,
    fk_proc_def_sid bigint,
    application_role varchar
);

CREATE TABLE rina.archiving_repository_policy (
    sid bigserial PRIMARY KEY,
    id varchar,
    fk_tenant_sid bigint,
    fk_sector_sid bigint,
    fk_proc_def_sid bigint,
    application_role varchar
);

CREATE TABLE rina.case_retention_policy (
    sid bigserial PRIMARY KEY,
    id varchar,
    fk_tenant_sid bigint,
    fk_sector_sid bigint,
    fk_proc_def_sid bigint,
    application_role varchar
);

CREATE TABLE rina.notification (
    sid bigserial PRIMARY KEY,
    version integer,
    created_at timestamp with time zone,
    updated_at timestamp with time zone,
    id varchar,
    fk_case_sid bigint,
    fk_document_sid bigint,
    fk_org_sid bigint,
    type varchar,
    severity varchar,
    is_read boolean NOT NULL DEFAULT false
);

CREATE TABLE rina.notification_alarm (
    sid bigserial PRIMARY KEY,
    created_by varchar,
    created_at timestamp with time zone,
    updated_by varchar,
    updated_at timestamp with time zone,
    id varchar,
    date timestamp with time zone,
    fk_case_sid bigint
);

CREATE TABLE rina.admin_notification_type (
    sid bigserial PRIMARY KEY,
    version integer,
    notification_type varchar NOT NULL,
    notification_name varchar,
    UNIQUE (notification_type)
);

CREATE TABLE rina.audit_event (
    sid bigserial PRIMARY KEY,
    created_by varchar,
    created_at timestamp with time zone,
    updated_by varchar,
    updated_at timestamp with time zone,
    action_type varchar,
    component_type varchar,
    category_type varchar,
    event_type varchar,
    fk_tenant_sid bigint
);

CREATE TABLE rina.audit_object (
    sid bigserial PRIMARY KEY,
    fk_audit_event_sid bigint NOT NULL,
    audit_object_type varchar,
    id varchar
);

CREATE TABLE rina.audit_participant (
    sid bigserial PRIMARY KEY,
    fk_audit_event_sid bigint NOT NULL,
    participant_type varchar,
    participant_role varchar
);

CREATE TABLE rina.business_exception (
    sid bigserial PRIMARY KEY,
    id varchar,
    date timestamp with time zone,
    fk_pend_msg_sid bigint UNIQUE
);

CREATE TABLE rina.business_exception_setting (
    sid bigserial PRIMARY KEY,
    cause varchar
);

CREATE TABLE rina.pending_message (
    sid bigserial PRIMARY KEY,
    id varchar NOT NULL,
    is_processed boolean NOT NULL DEFAULT false,
    cause varchar,
    date timestamp with time zone,
    UNIQUE (id)
);

CREATE TABLE rina.pending_attachment (
    sid bigserial PRIMARY KEY,
    id varchar
);

CREATE TABLE rina.pending_signature (
    sid bigserial PRIMARY KEY,
    id varchar,
    direction varchar
);

CREATE TABLE rina.pending_status (
    sid bigserial PRIMARY KEY,
    id varchar,
    direction varchar,
    status varchar
);

CREATE TABLE rina.nie_event (
    sid bigserial PRIMARY KEY,
    created_at timestamp with time zone,
    updated_at timestamp with time zone,
    status varchar,
    pid varchar,
    retries integer NOT NULL DEFAULT 0,
    next_attempt_at timestamp with time zone
);

CREATE TABLE rina.nie_listener (
    sid bigserial PRIMARY KEY,
    id varchar,
    fk_nie_subscription_sid bigint
);

CREATE TABLE rina.nie_subscriber (
    sid bigserial PRIMARY KEY,
    fk_nie_subscription_sid bigint,
    fk_proc_def_version_sid bigint,
    fk_doc_type_sid bigint
);

CREATE TABLE rina.nie_subscription (
    sid bigserial PRIMARY KEY,
    id varchar,
    subscription_name varchar
);

CREATE TABLE rina.archiving_volume (
    sid bigserial PRIMARY KEY,
    archiving_volume_id varchar
);

CREATE TABLE rina.assignment_policy (
    sid bigserial PRIMARY KEY,
    version integer,
    created_by varchar,
    created_at timestamp with time zone,
    updated_by varchar,
    updated_at timestamp with time zone,
    id varchar NOT NULL,
    name varchar,
    fk_tenant_sid bigint,
    type varchar,
    application_role varchar,
    UNIQUE (id)
);

CREATE TABLE rina.assignment_policy_rule (
    sid bigserial PRIMARY KEY,
    version integer,
    created_by varchar,
    created_at timestamp with time zone,
    updated_by varchar,
    updated_at timestamp with time zone
);

CREATE TABLE rina.assignment_policy_rule_country (
    sid bigserial PRIMARY KEY,
    country_code varchar
);

CREATE TABLE rina.assignment_policy_target (
    sid bigserial PRIMARY KEY,
    fk_tenant_sid bigint,
    target varchar
);

CREATE TABLE rina.business_key (
    sid bigserial PRIMARY KEY,
    alias varchar
);

CREATE TABLE rina.cluster_node (
    sid bigserial PRIMARY KEY,
    name varchar
);

CREATE TABLE rina.check_bucket (
    sid bigserial PRIMARY KEY,
    id varchar
);

CREATE TABLE rina.check_definition (
    sid bigserial PRIMARY KEY,
    id varchar
);

CREATE TABLE rina.check_instance (
    sid bigserial PRIMARY KEY,
    id varchar
);

CREATE TABLE rina.resource (
    sid bigserial PRIMARY KEY,
    version integer,
    created_by varchar,
    created_at timestamp with time zone,
    updated_by varchar,
    updated_at timestamp with time zone,
    id varchar,
    type varchar,
    storage_id varchar,
    b_version varchar
);

CREATE TABLE rina.assignment_user (
    fk_assignment_sid bigint NOT NULL REFERENCES rina.assignment (sid),
    fk_user_sid bigint NOT NULL REFERENCES rina.iam_user (sid)
);

CREATE TABLE rina.assignment_group (
    fk_assignment_sid bigint NOT NULL REFERENCES rina.assignment (sid),
    fk_group_sid bigint NOT NULL REFERENCES rina.iam_group (sid)
);

CREATE TABLE rina.document_bversion_document_attachment (
    fk_document_bversion_sid bigint NOT NULL REFERENCES rina.document_bversion (sid),
    fk_document_attachment_sid bigint NOT NULL REFERENCES rina.document_attachment (sid)
);

CREATE TABLE rina.document_bversion_subdocument_bversion (
    fk_document_bversion_sid bigint NOT NULL REFERENCES rina.document_bversion (sid),
    fk_subdocument_bversion_sid bigint NOT NULL REFERENCES rina.subdocument_bversion (sid)
);

CREATE TABLE rina.subdocument_bversion_subdocument_attachment (
    fk_subdocument_bversion_sid bigint NOT NULL REFERENCES rina.subdocument_bversion (sid),
    fk_subdocument_attachment_sid bigint NOT NULL REFERENCES rina.subdocument_attachment (sid)
);

CREATE TABLE rina.search_definition_organisation (
    fk_search_definition_sid bigint NOT NULL REFERENCES rina.search_definition (sid),
    fk_org_sid bigint NOT NULL REFERENCES rina.organisation (sid)
);

CREATE TABLE rina.search_definition_process_def (
    fk_search_definition_sid bigint NOT NULL REFERENCES rina.search_definition (sid),
    fk_proc_def_sid bigint NOT NULL REFERENCES rina.process_def (sid)
);

CREATE TABLE rina.search_definition_iam_user (
    fk_search_definition_sid bigint NOT NULL REFERENCES rina.search_definition (sid),
    fk_user_sid bigint NOT NULL REFERENCES rina.iam_user (sid)
);

CREATE TABLE rina.search_definition_iam_group (
    fk_search_definition_sid bigint NOT NULL REFERENCES rina.search_definition (sid),
    fk_group_sid bigint NOT NULL REFERENCES rina.iam_group (sid)
);

CREATE TABLE rina.notification_user (
    fk_notification_sid bigint NOT NULL REFERENCES rina.notification (sid),
    fk_user_sid bigint NOT NULL REFERENCES rina.iam_user (sid)
);

CREATE TABLE rina.assignment_policy_assignment_policy_target (
    fk_assignment_policy_sid bigint NOT NULL REFERENCES rina.assignment_policy (sid),
    fk_assignment_policy_target_sid bigint NOT NULL REFERENCES rina.assignment_policy_target (sid)
);

CREATE TABLE rina.assignment_policy_rule_iam_user (
    fk_assignment_policy_rule_sid bigint NOT NULL REFERENCES rina.assignment_policy_rule (sid),
    fk_user_sid bigint NOT NULL REFERENCES rina.iam_user (sid)
);

CREATE TABLE rina.assignment_policy_rule_iam_group (
    fk_assignment_policy_rule_sid bigint NOT NULL REFERENCES rina.assignment_policy_rule (sid),
    fk_group_sid bigint NOT NULL REFERENCES rina.iam_group (sid)
);

ALTER TABLE rina.rina_case ADD FOREIGN KEY (fk_tenant_sid) REFERENCES rina.tenant (sid);
ALTER TABLE rina.rina_case ADD FOREIGN KEY (fk_proc_def_version_sid) REFERENCES rina.process_def_version (sid);
ALTER TABLE rina.action ADD FOREIGN KEY (fk_case_sid) REFERENCES rina.rina_case (sid);
ALTER TABLE rina.action ADD FOREIGN KEY (fk_document_sid) REFERENCES rina.document (sid);
ALTER TABLE rina.action ADD FOREIGN KEY (fk_parent_document_sid) REFERENCES rina.document (sid);
ALTER TABLE rina.action ADD FOREIGN KEY (fk_doc_type_version_sid) REFERENCES rina.document_type_version (sid);
ALTER TABLE rina.activity ADD FOREIGN KEY (fk_case_sid) REFERENCES rina.rina_case (sid);
ALTER TABLE rina.assignment ADD FOREIGN KEY (fk_case_sid) REFERENCES rina.rina_case (sid);
ALTER TABLE rina.assignment ADD FOREIGN KEY (fk_role_sid) REFERENCES rina.role (sid);
ALTER TABLE rina.assignment_request ADD FOREIGN KEY (fk_case_sid) REFERENCES rina.rina_case (sid);
ALTER TABLE rina.assignment_request ADD FOREIGN KEY (fk_role_sid) REFERENCES rina.role (sid);
ALTER TABLE rina.assignment_request ADD FOREIGN KEY (fk_notification_sid) REFERENCES rina.notification (sid);
ALTER TABLE rina.case_attachment ADD FOREIGN KEY (fk_case_sid) REFERENCES rina.rina_case (sid);
ALTER TABLE rina.case_participant ADD FOREIGN KEY (fk_case_sid) REFERENCES rina.rina_case (sid);
ALTER TABLE rina.case_participant ADD FOREIGN KEY (fk_org_sid) REFERENCES rina.organisation (sid);
ALTER TABLE rina.case_prefill ADD FOREIGN KEY (fk_case_sid) REFERENCES rina.rina_case (sid);
ALTER TABLE rina.case_property ADD FOREIGN KEY (fk_case_sid) REFERENCES rina.rina_case (sid);
ALTER TABLE rina.document ADD FOREIGN KEY (fk_case_sid) REFERENCES rina.rina_case (sid);
ALTER TABLE rina.document ADD FOREIGN KEY (fk_parent_document_sid) REFERENCES rina.document (sid);
ALTER TABLE rina.document ADD FOREIGN KEY (fk_doc_type_version_sid) REFERENCES rina.document_type_version (sid);
ALTER TABLE rina.document ADD FOREIGN KEY (fk_document_bversion_sid) REFERENCES rina.document_bversion (sid);
ALTER TABLE rina.document_attachment ADD FOREIGN KEY (fk_document_sid) REFERENCES rina.document (sid);
ALTER TABLE rina.document_bversion ADD FOREIGN KEY (fk_document_sid) REFERENCES rina.document (sid);
ALTER TABLE rina.document_bversion ADD FOREIGN KEY (fk_document_content_sid) REFERENCES rina.document_content (sid);
ALTER TABLE rina.document_comment ADD FOREIGN KEY (fk_document_sid) REFERENCES rina.document (sid);
ALTER TABLE rina.document_content ADD FOREIGN KEY (fk_document_sid) REFERENCES rina.document (sid);
ALTER TABLE rina.document_conversation ADD FOREIGN KEY (fk_document_sid) REFERENCES rina.document (sid);
ALTER TABLE rina.document_conversation ADD FOREIGN KEY (fk_document_bversion_sid) REFERENCES rina.document_bversion (sid);
ALTER TABLE rina.document_history ADD FOREIGN KEY (fk_document_sid) REFERENCES rina.document (sid);
ALTER TABLE rina.document_thumbnail ADD FOREIGN KEY (fk_document_bversion_sid) REFERENCES rina.document_bversion (sid);
ALTER TABLE rina.document_type_version ADD FOREIGN KEY (fk_doc_type_sid) REFERENCES rina.document_type (sid);
ALTER TABLE rina.subdocument ADD FOREIGN KEY (fk_document_sid) REFERENCES rina.document (sid);
ALTER TABLE rina.subdocument ADD FOREIGN KEY (fk_case_sid) REFERENCES rina.rina_case (sid);
ALTER TABLE rina.subdocument ADD FOREIGN KEY (fk_subdocument_bversion_sid) REFERENCES rina.subdocument_bversion (sid);
ALTER TABLE rina.subdocument_attachment ADD FOREIGN KEY (fk_subdocument_sid) REFERENCES rina.subdocument (sid);
ALTER TABLE rina.subdocument_bversion ADD FOREIGN KEY (fk_subdocument_sid) REFERENCES rina.subdocument (sid);
ALTER TABLE rina.subdocument_bversion ADD FOREIGN KEY (fk_subdocument_content_sid) REFERENCES rina.subdocument_content (sid);
ALTER TABLE rina.subdocument_content ADD FOREIGN KEY (fk_subdocument_sid) REFERENCES rina.subdocument (sid);
ALTER TABLE rina.subdocument_history ADD FOREIGN KEY (fk_subdocument_sid) REFERENCES rina.subdocument (sid);
ALTER TABLE rina.subdocument_prefill ADD FOREIGN KEY (fk_subdocument_sid) REFERENCES rina.subdocument (sid);
ALTER TABLE rina.user_message ADD FOREIGN KEY (fk_document_conversation_sid) REFERENCES rina.document_conversation (sid);
ALTER TABLE rina.search_definition ADD FOREIGN KEY (fk_owner_user_sid) REFERENCES rina.iam_user (sid);
ALTER TABLE rina.iam_user ADD FOREIGN KEY (fk_tenant_sid) REFERENCES rina.tenant (sid);
ALTER TABLE rina.iam_user ADD FOREIGN KEY (fk_iam_origin_sid) REFERENCES rina.iam_origin (sid);
ALTER TABLE rina.iam_group ADD FOREIGN KEY (fk_tenant_sid) REFERENCES rina.tenant (sid);
ALTER TABLE rina.iam_group ADD FOREIGN KEY (fk_parent_group_sid) REFERENCES rina.iam_group (sid);
ALTER TABLE rina.iam_group ADD FOREIGN KEY (fk_iam_origin_sid) REFERENCES rina.iam_origin (sid);
ALTER TABLE rina.iam_user_group ADD FOREIGN KEY (fk_user_sid) REFERENCES rina.iam_user (sid);
ALTER TABLE rina.iam_user_group ADD FOREIGN KEY (fk_group_sid) REFERENCES rina.iam_group (sid);
ALTER TABLE rina.iam_user_group ADD FOREIGN KEY (fk_role_sid) REFERENCES rina.role (sid);
ALTER TABLE rina.user_profile ADD FOREIGN KEY (fk_user_sid) REFERENCES rina.iam_user (sid);
ALTER TABLE rina.field_chooser ADD FOREIGN KEY (fk_proc_def_sid) REFERENCES rina.process_def (sid);
ALTER TABLE rina.field_chooser ADD FOREIGN KEY (fk_user_sid) REFERENCES rina.iam_user (sid);
ALTER TABLE rina.field ADD FOREIGN KEY (fk_field_chooser_sid) REFERENCES rina.field_chooser (sid);
ALTER TABLE rina.org_contact_method ADD FOREIGN KEY (fk_org_sid) REFERENCES rina.organisation (sid);
ALTER TABLE rina.assigned_buc ADD FOREIGN KEY (fk_org_sid) REFERENCES rina.organisation (sid);
ALTER TABLE rina.assigned_buc ADD FOREIGN KEY (fk_process_def_sid) REFERENCES rina.process_def (sid);
ALTER TABLE rina.process_def ADD FOREIGN KEY (fk_sector_sid) REFERENCES rina.sector (sid);
ALTER TABLE rina.process_def_version ADD FOREIGN KEY (fk_proc_def_sid) REFERENCES rina.process_def (sid);
ALTER TABLE rina.transposition ADD FOREIGN KEY (fk_proc_def_version_sid) REFERENCES rina.process_def_version (sid);
ALTER TABLE rina.transposition ADD FOREIGN KEY (fk_doc_type_version_sid) REFERENCES rina.document_type_version (sid);
ALTER TABLE rina.tenant ADD FOREIGN KEY (fk_org_sid) REFERENCES rina.organisation (sid);
ALTER TABLE rina.tenant_param ADD FOREIGN KEY (fk_tenant_sid) REFERENCES rina.tenant (sid);
ALTER TABLE rina.tenant_param_group ADD FOREIGN KEY (fk_tenant_sid) REFERENCES rina.tenant (sid);
ALTER TABLE rina.vocabulary ADD FOREIGN KEY (fk_vocabulary_type_sid) REFERENCES rina.vocabulary_type (sid);
ALTER TABLE rina.archiving_policy ADD FOREIGN KEY (fk_tenant_sid) REFERENCES rina.tenant (sid);
ALTER TABLE rina.archiving_policy ADD FOREIGN KEY (fk_sector_sid) REFERENCES rina.sector (sid);
ALTER TABLE rina.archiving_policy ADD FOREIGN KEY (fk_proc_def_sid) REFERENCES rina.process_def (sid);
ALTER TABLE rina.archiving_repository_policy ADD FOREIGN KEY (fk_tenant_sid) REFERENCES rina.tenant (sid);
ALTER TABLE rina.archiving_repository_policy ADD FOREIGN KEY (fk_sector_sid) REFERENCES rina.sector (sid);
ALTER TABLE rina.archiving_repository_policy ADD FOREIGN KEY (fk_proc_def_sid) REFERENCES rina.process_def (sid);
ALTER TABLE rina.case_retention_policy ADD FOREIGN KEY (fk_tenant_sid) REFERENCES rina.tenant (sid);
ALTER TABLE rina.case_retention_policy ADD FOREIGN KEY (fk_sector_sid) REFERENCES rina.sector (sid);
ALTER TABLE rina.case_retention_policy ADD FOREIGN KEY (fk_proc_def_sid) REFERENCES rina.process_def (sid);
ALTER TABLE rina.notification ADD FOREIGN KEY (fk_case_sid) REFERENCES rina.rina_case (sid);
ALTER TABLE rina.notification ADD FOREIGN KEY (fk_document_sid) REFERENCES rina.document (sid);
ALTER TABLE rina.notification ADD FOREIGN KEY (fk_org_sid) REFERENCES rina.organisation (sid);
ALTER TABLE rina.notification_alarm ADD FOREIGN KEY (fk_case_sid) REFERENCES rina.rina_case (sid);
ALTER TABLE rina.audit_event ADD FOREIGN KEY (fk_tenant_sid) REFERENCES rina.tenant (sid);
ALTER TABLE rina.audit_object ADD FOREIGN KEY (fk_audit_event_sid) REFERENCES rina.audit_event (sid);
ALTER TABLE rina.audit_participant ADD FOREIGN KEY (fk_audit_event_sid) REFERENCES rina.audit_event (sid);
ALTER TABLE rina.business_exception ADD FOREIGN KEY (fk_pend_msg_sid) REFERENCES rina.pending_message (sid);
ALTER TABLE rina.nie_listener ADD FOREIGN KEY (fk_nie_subscription_sid) REFERENCES rina.nie_subscription (sid);
ALTER TABLE rina.nie_subscriber ADD FOREIGN KEY (fk_nie_subscription_sid) REFERENCES rina.nie_subscription (sid);
ALTER TABLE rina.nie_subscriber ADD FOREIGN KEY (fk_proc_def_version_sid) REFERENCES rina.process_def_version (sid);
ALTER TABLE rina.nie_subscriber ADD FOREIGN KEY (fk_doc_type_sid) REFERENCES rina.document_type (sid);
ALTER TABLE rina.assignment_policy ADD FOREIGN KEY (fk_tenant_sid) REFERENCES rina.tenant (sid);
ALTER TABLE rina.assignment_policy_target ADD FOREIGN KEY (fk_tenant_sid) REFERENCES rina.tenant (sid);

CREATE SEQUENCE rina.case_id_seq START WITH 1 INCREMENT BY 1 NO CYCLE;

-- Search views: one row per searched entity, with a tsvector built by the one-argument to_tsvector,
-- the configuration that the repositories' to_tsquery(:search_text) uses too.
CREATE VIEW rina.v_case_search AS
SELECT rc.sid AS fk_case_sid,
       to_tsvector(concat_ws(' ', rc.id, rc.international_id, rc.business_id)) AS tsvector
FROM rina.rina_case rc;

CREATE VIEW rina.v_subdocuments_search AS
SELECT sd.sid AS subdoc_sid,
       sd.fk_case_sid AS case_sid,
       to_tsvector(concat_ws(' ', sd.id, sd.business_reference)) AS tsvector
FROM rina.subdocument sd;

CREATE VIEW rina.v_iam_user_search AS
SELECT u.sid AS user_sid,
       to_tsvector(concat_ws(' ', u.username, u.id))
    || to_tsvector(regexp_replace(concat_ws(' ', u.username, u.id), '[[:space:]]+', '+', 'g')) AS tsvector
FROM rina.iam_user u;

CREATE VIEW rina.v_organisation_search AS
SELECT o.sid AS sid,
       to_tsvector(concat_ws(' ', o.id, o.name))
    || to_tsvector(regexp_replace(concat_ws(' ', o.id, o.name), '[:[:space:]]+', '+', 'g')) AS tsvector
FROM rina.organisation o;

CREATE VIEW rina.v_audit_search AS
SELECT ae.sid AS audit_sid,
       to_tsvector(concat_ws(' ',
           ae.created_by, ae.action_type, ae.category_type, ae.component_type, ae.event_type,
           (SELECT string_agg(concat_ws(' ', ao.audit_object_type, ao.id), ' ')
              FROM rina.audit_object ao
             WHERE ao.fk_audit_event_sid = ae.sid))) AS tsvector
FROM rina.audit_event ae;

CREATE VIEW rina.v_business_ex_search AS
SELECT be.sid AS business_ex_sid,
       pm.sid AS pend_msg_sid,
       to_tsvector(concat_ws(' ', pm.id, pm.cause, be.id)) AS tsvector
FROM rina.pending_message pm
LEFT JOIN rina.business_exception be ON be.fk_pend_msg_sid = pm.sid;
